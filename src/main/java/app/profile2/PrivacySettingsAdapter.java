/*
 * Privacy settings form built on the profile edit adapter. It lists the privacy switches and
 * buttons, and writes each switch change either into the user profile or into two public flags.
 * The constructor runs loadPreferences before buildOptions, because the option list depends on the
 * header and Facebook flags that loadPreferences computes. When the user is logged in with
 * Facebook, loadPreferences also writes a description with a tappable link onto the shared
 * FormField constant for the Facebook consent switch.
 */
package app.profile2;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import app.contracts.ItemStyle;
import app.forms.FormField;
import app.forms.ListItem;
import app.ui.text.TouchableSpan;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.web.ApiEndpoints;
import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.profile.edit.ProfileEditAdapter;
import de.lorletec.ui.webview.WebViewActivity;

import java.util.ArrayList;

public class PrivacySettingsAdapter extends ProfileEditAdapter {
    private boolean headerEnabled;
    protected boolean withHeader;
    public boolean googleAnalyticsEnabled;
    public boolean facebookGdprEnabled;
    protected boolean gdprEnabled;
    private String title;

    public PrivacySettingsAdapter(ComponentActivity componentActivity, ItemStyle style, UserProfile profile, AppSettings settings, boolean withHeader) {
        super(componentActivity, style, settings, profile);
        layoutRes = R.layout.form_item_title;
        // Must be assigned before loadPreferences runs, because that method copies it into
        // headerEnabled.
        this.withHeader = withHeader;
        loadPreferences();
        buildOptions(componentActivity);
    }

    @Override
    protected void setCheckedValue(ListItem listItem, int position, boolean isChecked) {
        // Switch changes only update memory. Most options write to profile fields; the analytics
        // and Facebook consent switches write to the public googleAnalyticsEnabled and
        // facebookGdprEnabled flags. Fields not listed here, such as the button rows, are ignored.
        switch (listItem.field) {
            case account_hide:
                this.profile.hideFromCommunity = isChecked;
                break;
            case paricipate_fn_scoring:
                this.profile.paricipate_fn_scoring = isChecked;
                break;
            case privacy_gym_data:
                this.profile.shareDataToGym = isChecked;
                break;
            case privacy_facebook_allow_gdpr:
                this.facebookGdprEnabled = isChecked;
                break;
            case privacy_allow_publish:
                this.profile.fitnessFacility.shareTrainingInfo = isChecked;
                break;
            case privacy_google_analytics:
                this.googleAnalyticsEnabled = isChecked;
                break;
            default:
                break;
        }
    }

    protected void buildOptions(Context context) {
        // Rebuilds the list from scratch. Order matters, because getItemViewType treats position 0
        // as the header whenever headerEnabled is set.
        this.items = new ArrayList<>();
        if (this.headerEnabled) {
            addItemWithResource(FormField.header, R.string.privacy_header);
        }
        addItem(FormField.account_hide);
        addItem(FormField.privacy_allow_publish);
        addItem(FormField.privacy_google_analytics);
        if (this.gdprEnabled) {
            addItem(FormField.privacy_facebook_allow_gdpr);
        }
        // The gym data sharing option appears only when the profile's facility has a studio id.
        if (!StringUtils2.isEmpty(this.profile.fitnessFacility.studioId)) {
            addItem(FormField.privacy_gym_data);
        }
        addItem(FormField.privacy_activity_log_button);
        addItem(FormField.privacy_info_about_personal_data_button);
        addItem(FormField.privacy_export_personal_data_button);
        addItem(FormField.privacy_cloudinary_explaination);
    }

    protected void loadPreferences() {
        // Facebook login decides both whether the consent switch is listed and whether its linked
        // description is built.
        this.gdprEnabled = this.settings.isLoggedWithFacebook();
        this.headerEnabled = this.withHeader;
        this.googleAnalyticsEnabled = this.settings.areCookiesEnabled();
        this.facebookGdprEnabled = this.settings.isFacebookConnectEnabled();
        if (this.gdprEnabled) {
            int privacyLinkNormalColor = ContextCompat.getColor(this.context, R.color.privacy_link_normal);
            int privacyLinkPressedColor = ContextCompat.getColor(this.context, R.color.privacy_link_pressed);
            this.title = getStringRes(R.string.privacy_settings);
            // Tapping the link opens a text screen for the URL that imageLoader returns. When that
            // URL is empty, it opens the privacy page in a web view instead.
            SpannableString spanLink = TextUtils2.spanLink(this.title, new TouchableSpan(privacyLinkNormalColor, privacyLinkPressedColor, true) {
                @Override
                public void onClick(View view) {
                    if (!StringUtils2.isEmpty(PrivacySettingsAdapter.this.imageLoader.getUrl())) {
                        SimpleTextActivity.open(PrivacySettingsAdapter.this.context, PrivacySettingsAdapter.this.title, PrivacySettingsAdapter.this.imageLoader.getUrl(), false);
                    } else {
                        WebViewActivity.startForResult((ComponentActivity) PrivacySettingsAdapter.this.context, PrivacySettingsAdapter.this.title, ApiEndpoints.appendCustomFlag("https://www.gym-operator.example/datenschutz"), null);
                    }
                }
            });
            // This assigns a field on the enum constant itself, so the description stays set for
            // every later user of privacy_facebook_allow_gdpr.
            FormField.privacy_facebook_allow_gdpr.descr = TextUtils2.format(getStringRes(R.string.privacy_facebook_allow_gdpr_desc), spanLink);
        }
    }

    @Override
    protected Object getItemValue(ListItem listItem) {
        // Only gym data sharing is answered here; every other field falls back to the parent
        // adapter.
        switch (listItem.field) {
            case privacy_gym_data:
                return this.profile.shareDataToGym;
            default:
                return super.getItemValue(listItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the header row.
        return (this.headerEnabled && position == 0) ? 1 : super.getItemViewType(position);
    }

    @Override
    protected void onBindSwitch(SwitchHolder switchHolder, ListItem listItem, int position) {
        // The analytics and Facebook switches take their state from the settings object, not from
        // the flags that setCheckedValue updates.
        switch (listItem.field) {
            case account_hide:
                switchHolder.bindSwitchValue(this.profile.hideFromCommunity, listItem);
                break;
            case paricipate_fn_scoring:
                switchHolder.bindSwitchValue(this.profile.paricipate_fn_scoring, listItem);
                break;
            case privacy_gym_data:
                switchHolder.bindSwitchValue(this.profile.shareDataToGym, listItem);
                break;
            case privacy_facebook_allow_gdpr:
                switchHolder.bindSwitchValue(this.settings.isFacebookConnectEnabled(), listItem);
                break;
            case privacy_allow_publish:
                switchHolder.bindSwitchValue(this.profile.fitnessFacility.shareTrainingInfo, listItem);
                break;
            case privacy_google_analytics:
                switchHolder.bindSwitchValue(this.settings.areCookiesEnabled(), listItem);
                break;
            default:
                break;
        }
    }
}
