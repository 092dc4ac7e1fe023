/*
 * Static helpers for the authentication screens. They build clickable spans for the
 * forgot-password text and for the privacy, terms and imprint links, size header labels from the
 * screen width, and fill the start-screen footer. They also end a session, either by clearing
 * stored data or by disconnecting the PusherClient, before relaunching MainActivity. Public link
 * entry points fill in default color resources, then delegate to a core method that builds the
 * SpannableString and installs TouchableLinkMovementMethod; no state is kept between calls.
 */
package de.lorletec.ui.auth.fragment;

import app.ui.text.TouchableLinkMovementMethod;
import app.ui.text.TouchableSpan;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raizlabs.android.dbflow.sql.language.Delete;

import app.contracts.ItemStyle;
import app.contracts.SessionState;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;
import app.web.ApiEndpoints;

import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.auth.AuthNavigator;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;

import pusher.PusherClient;

/**
 * Link-span and label helpers for the authentication screens.
 */
public class AuthFragmentHelper {

    /**
            * Clears the current user session: removes all cached profile/facility data, resets the
            * session state, and navigates back to the main screen.
     */
    public static void clearUserDataAndExit(Activity activity, SessionState settings, AppSettings prefs) {
        // DBFlow's Delete.tables empties both model tables in one call, before the session state
        // and login flag are reset.
        Delete.tables(UserProfile.class, FitnessFacility.class);
        settings.clear();
        prefs.removeKeys("LOGGEDIN");
        // Navigation comes last, so MainActivity starts only after the stored data and the
        // LOGGEDIN key are gone.
        MainActivity.launch(activity, false);
    }

    public static void applyLinkSpan(Fragment parent, Context c, TextView target, boolean underlineLinks) {
        applyLinkSpanWithColor(parent, c, target, underlineLinks, 2131101076);
    }

    public static void applyLinkSpanWithColor(Fragment parent, Context c, TextView target, boolean underlineLinks, int colorRes) {
        // A GONE view keeps its current text and movement method; nothing is built for it.
        if (target.getVisibility() == View.GONE) return;

        applyLinkSpanCore(parent, c, target, underlineLinks, ContextCompat.getColor(c, colorRes));
    }

    public static void applyLinkSpanCore(Fragment parent, Context c, TextView target, boolean underline, int color) {
        if (target.getVisibility() == View.GONE) return;

        // The marker and the message are both lowercased for the search below, so the phrase is
        // found regardless of case, while the original-case message is what gets displayed.
        String forgotPasswordMarker = c.getString(2131952457).toLowerCase();
        String message = c.getString(2131952458);
        String textLowercase = message.toLowerCase();

        SpannableString spannableString = new SpannableString(message);
        TouchableSpan touchableSpan = new TouchableSpan(color,
                ContextCompat.getColor(c, 2131101078), false, false,
                widget -> AuthNavigator.showRecoveryFromFragment(parent));
        // The span covers the full message, from 0 to its length, not just the marker, so a tap
        // anywhere on the text opens recovery from parent.
        spannableString.setSpan(touchableSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int index = textLowercase.indexOf(forgotPasswordMarker);

        // If the marker is absent, indexOf gives -1 and the text stays clickable with no underline
        // change. For example, a marker of length 15 found at index 10 is styled from 10 up to the
        // exclusive end 25.
        if (index != -1) {
            if (underline) {
                TextUtils2.underline(spannableString, index, (index + forgotPasswordMarker.length()));
            } else {
                TextUtils2.removeUnderline(spannableString, index, (index + forgotPasswordMarker.length()));
            }
        }

        // Installs the touch-aware movement method that dispatches taps to the span set above.
        target.setMovementMethod(TouchableLinkMovementMethod.getInstance());
        target.setText(spannableString);
    }

    /**
            * Applies bold + light custom font styling to login/register header and subtitle labels.
            * Adjusts text size based on screen width.
     */
    public static void setupStyledLabels(Resources r, TextView label1, TextView label2) {
        // Text size is the screen width divided by 23 with integer division; a width of 1080 gives
        // 46, applied with COMPLEX_UNIT_PX so no density scaling is added.
        int xdpi = UiUtils.getScreenWidth(r);
        int textSize = 0;

        SpannableString text2 = new SpannableString(r.getString(2131952415));
        // index is the length of a separate prefix string and marks where the bold part of either
        // label text ends or starts.
        int index = r.getString(2131952414).length();

        // An empty subtitle text selects the single-label branch: label1 gets a fallback text,
        // label2 is left untouched and the method returns early.
        if (StringUtils2.isEmptyText(text2)) {
            SpannableString text1 = new SpannableString(r.getString(2131953800));
            // Bolds the last index characters; with a text of length 30 and index 8, characters 22
            // to 29 become bold.
            TextUtils2.setSpan(text1, text1.length() - (index), text1.length(), new StyleSpan(Typeface.BOLD));

            textSize = (xdpi / 23);
            if (label1 != null) {
                label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                label1.setText(text1);
            }
            return;
        } else {
            // Bold covers [0, index) and the light font starts at index + 1, so the one character
            // at index keeps the default style. With index 7 and length 20, that gives bold 0 to
            // 6, plain 7, light 8 to 19.
            TextUtils2.setSpan(text2, 0, index, new StyleSpan(Typeface.BOLD));
            TextUtils2.setSpan(text2, index + 1, text2.length(), new TypefaceSpan("sans-serif-light"));

            textSize = (xdpi / 23);
            if (label1 != null) label1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // label2 is not null-checked, unlike label1, so it must be non-null whenever the subtitle
        // text is non-empty.
        label2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label2.setText(text2);
    }

    // -------------------------------------------------------------------------
    // Legal link helpers (Privacy / Terms / Imprint)
    // -------------------------------------------------------------------------

    public static void setPrivacyLinks(ComponentActivity activity, ItemStyle itemStyle, TextView tv) {
        // The privacy and terms variants differ only in base text color resource and format
        // string; both get the link color from setLegalLinksDefault.
        setLegalLinksDefault(activity, itemStyle, tv, 2131101076, 2131953825);
    }

    private static void setLegalLinksDefault(ComponentActivity activity, ItemStyle itemStyle,
                                             TextView tv, int textColorRes, int textIdRes) {
        // Resolves the link color from a fixed resource, the same one applyLinkSpanCore passes as
        // the TouchableSpan's second color.
        setLegalLinks(activity, itemStyle, tv, textColorRes, textIdRes, ContextCompat.getColor(activity, 2131101078));
    }

    /**
            * Builds and sets a formatted legal-links TextView with touchable spans for
            * Privacy Policy, Terms of Service, and Imprint. Each link opens a {@code WebViewActivity}
            * unless the corresponding {@code ItemStyle} provides the text in-app.
     *
     * @param textColorRes base text color resource ID
     * @param textIdRes    string resource the links are formatted into
     * @param linkColor    color applied to the touchable link spans
     */
    public static void setLegalLinks(final ComponentActivity activity, final ItemStyle itemStyle, TextView tv,
                                     int textColorRes, int textIdRes, int linkColor) {

        int baseColor = ContextCompat.getColor(activity, textColorRes);

        SpannableString privacyPolicy = TextUtils2.createLink(activity, 2131953828, baseColor, linkColor, widget -> {
            String title = TextUtils2.toTitle(activity.getString(2131953828));
            // The itemStyle getter is called at click time, not when the span is built, so the
            // choice between the in-app page and the web fallback uses the current value.
            if (!StringUtils2.isEmpty(itemStyle.getPrivacyUrl())) {//native app page?
                SimpleTextActivity.start(activity, title, itemStyle.getPrivacyUrl(), false);
            } else {
                String privacyUrl = "https://www.studio.example/datenschutz";
                // The fallback address goes through appendCustomFlag before loading; the terms and
                // imprint fallbacks take the same step.
                privacyUrl = ApiEndpoints.appendCustomFlag(privacyUrl);

                WebViewActivity.start(activity, title, privacyUrl, null);
            }
        });

        SpannableString termsOfService = TextUtils2.createLink(activity, 2131953826, baseColor, linkColor, widget -> {
            String title = TextUtils2.toTitle(activity.getString(2131953826));

            if (!StringUtils2.isEmpty(itemStyle.getTermsUrl())) {//native app page?
                SimpleTextActivity.start(activity, title, itemStyle.getTermsUrl(), false);
            } else {
                String tosUrl = "https://www.studio.example/ueber-uns/agb";
                tosUrl = ApiEndpoints.appendCustomFlag(tosUrl);

                WebViewActivity.start(activity, title, tosUrl, null);
            }
        });

        SpannableString imprint = TextUtils2.createLink(activity, 2131953827, baseColor, linkColor, widget -> {
            String title = TextUtils2.toTitle(activity.getString(2131953827));
            if (!StringUtils2.isEmpty(itemStyle.getImprintUrl())) {//native app page?
                SimpleTextActivity.start(activity, title, itemStyle.getImprintUrl(), false);
            } else {
                String imprintUrl = "https://www.studio.example/ueber-uns/impressum";
                imprintUrl = ApiEndpoints.appendCustomFlag(imprintUrl);

                WebViewActivity.start(activity, title, imprintUrl, null);
            }
        });

        tv.setMovementMethod(TouchableLinkMovementMethod.getInstance());
        // The three spans are handed to formatLinks in the fixed order privacy, terms, imprint,
        // together with the format string chosen by the caller.
        tv.setText(TextUtils2.formatLinks(activity.getString(textIdRes), privacyPolicy, termsOfService, imprint));
    }


    public static void setTermsLinks(ComponentActivity activity, ItemStyle itemStyle, TextView tv) {
        setLegalLinksDefault(activity, itemStyle, tv, 2131101072, 2131953829);
    }

    // -------------------------------------------------------------------------
    // Logout
    // -------------------------------------------------------------------------

    /**
     * Footer of the start screen: the app's name on the left and its version on the right.
     */
    public static void setupFooter(Resources r, TextView footerLeft, TextView footerRight) {
        footerLeft.setText(r.getString(de.lorletec.R.string.application_name));
        Context c = footerRight.getContext();
        try {
            // versionName comes from this package's own PackageInfo; if the package cannot be
            // found, the footer shows an empty string instead of failing.
            footerRight.setText(c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            footerRight.setText("");
        }
    }

    public static void logoutToMain(Activity activity, PusherClient pusherClient) {
        // Unlike clearUserDataAndExit, this only disconnects the client before navigating; no
        // stored data or settings are cleared.
        pusherClient.disconnect();

        MainActivity.launch(activity, false);
    }
}
