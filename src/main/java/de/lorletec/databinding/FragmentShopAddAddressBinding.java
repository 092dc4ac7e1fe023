/*
 * Wraps a layout rooted in a ScrollView in an object whose public final fields point directly at
 * its edit texts, text views, groups, progress bar, check box and button, so callers don't repeat
 * findViewById calls. Control runs one way. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks up 44 children by resource ID in a fixed order and passes them,
 * with the root, to the private constructor. getRoot then returns that root. An instance is
 * created only when every lookup found its view, otherwise bind throws, and no field changes after
 * construction.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

/**
 * Implementing ViewBinding lets this object be used wherever the androidx interface is expected,
 * which reaches the views only through getRoot.
 */
public final class FragmentShopAddAddressBinding implements ViewBinding {
    /**
     * The inflated or supplied root. It is the very object also stored in scrollView, because bind
     * casts the root instead of looking it up.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field below is non-null once construction finishes, because bind calls the
     * constructor only after every lookup has returned a view. Each field's type must match the
     * class the layout actually uses for that ID, since the lookup result is cast to it.
     */
    @NonNull
    public final AppCompatEditText addressCity;

    @NonNull
    public final AppCompatTextView addressCityNote;

    @NonNull
    public final AppCompatTextView addressCityTitle;

    @NonNull
    public final AppCompatEditText addressCompanyName;

    /**
     * A ConstraintLayout Group is found like any child view. Changing its visibility or elevation
     * is applied to the views it references rather than drawing anything of its own.
     */
    @NonNull
    public final Group addressCompanyNameGroup;

    @NonNull
    public final AppCompatEditText addressCompanyStreet;

    @NonNull
    public final AppCompatTextView addressCompanyStreetNote;

    @NonNull
    public final AppCompatTextView addressCompanyStreetTitle;

    @NonNull
    public final AppCompatEditText addressCompanyStreetnumber;

    @NonNull
    public final AppCompatImageView addressCompanyStreetnumberInfo;

    @NonNull
    public final AppCompatEditText addressCountry;

    @NonNull
    public final AppCompatTextView addressCountryNote;

    @NonNull
    public final AppCompatTextView addressCountryTitle;

    @NonNull
    public final AppCompatEditText addressCouponAndIdentity;

    @NonNull
    public final AppCompatEditText addressFromChronos;

    @NonNull
    public final AppCompatTextView addressFromChronosNote;

    @NonNull
    public final AppCompatTextView addressFromChronosTitle;

    @NonNull
    public final AppCompatEditText addressFromChronosVia;

    @NonNull
    public final AppCompatEditText addressFromChronosVn;

    @NonNull
    public final AppCompatTextView addressFromChronosViaNote;

    @NonNull
    public final AppCompatTextView addressFromChronosViaTitle;

    @NonNull
    public final AppCompatEditText addressFromChronosViaInput;

    @NonNull
    public final AppCompatEditText addressName1;

    @NonNull
    public final AppCompatTextView addressName1Note;

    @NonNull
    public final AppCompatTextView addressName1Title;

    @NonNull
    public final AppCompatEditText addressName2;

    @NonNull
    public final AppCompatEditText addressStreet;

    @NonNull
    public final AppCompatTextView addressStreetNote;

    @NonNull
    public final AppCompatTextView addressStreetTitle;

    @NonNull
    public final AppCompatEditText addressStreetnumber;

    @NonNull
    public final ProgressBar loading;

    /**
     * This is not a separate child but the root cast to ScrollView, so scrollView and getRoot()
     * return the same object for every instance.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatCheckBox selected;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Like addressCompanyNameGroup, this Group acts on its referenced views together when its
     * visibility is changed.
     */
    @NonNull
    public final Group toContainer;

    @NonNull
    public final AppCompatEditText toEmail;

    @NonNull
    public final AppCompatTextView toEmailNote;

    @NonNull
    public final AppCompatTextView toEmailTitle;

    @NonNull
    public final AppCompatEditText toPersona;

    @NonNull
    public final MaterialButton weiter;

    @NonNull
    public final AppCompatTextView zipCityNote;

    @NonNull
    public final AppCompatEditText zipCityQuantity;

    @NonNull
    public final AppCompatTextView zipCityTitle;

    @NonNull
    public final AppCompatTextView zipcode;

    @NonNull
    public final AppCompatEditText zipcodeQuantitiy;

    /**
     * Being private, the constructor can only be reached through bind. It copies references
     * without any checks and relies on bind having found every view. Many neighbouring parameters
     * share a type, so two swapped arguments of the same type would still compile and silently
     * bind a field to the wrong view.
     */
    private FragmentShopAddAddressBinding(@NonNull ScrollView rootView, @NonNull AppCompatEditText addressCity,
            @NonNull AppCompatTextView addressCityNote, @NonNull AppCompatTextView addressCityTitle,
            @NonNull AppCompatEditText addressCompanyName, @NonNull Group addressCompanyNameGroup,
            @NonNull AppCompatEditText addressCompanyStreet, @NonNull AppCompatTextView addressCompanyStreetNote,
            @NonNull AppCompatTextView addressCompanyStreetTitle, @NonNull AppCompatEditText addressCompanyStreetnumber,
            @NonNull AppCompatImageView addressCompanyStreetnumberInfo, @NonNull AppCompatEditText addressCountry,
            @NonNull AppCompatTextView addressCountryNote, @NonNull AppCompatTextView addressCountryTitle,
            @NonNull AppCompatEditText addressCouponAndIdentity, @NonNull AppCompatEditText addressFromChronos,
            @NonNull AppCompatTextView addressFromChronosNote, @NonNull AppCompatTextView addressFromChronosTitle,
            @NonNull AppCompatEditText addressFromChronosVia, @NonNull AppCompatEditText addressFromChronosVn,
            @NonNull AppCompatTextView addressFromChronosViaNote, @NonNull AppCompatTextView addressFromChronosViaTitle,
            @NonNull AppCompatEditText addressFromChronosViaInput, @NonNull AppCompatEditText addressName1,
            @NonNull AppCompatTextView addressName1Note, @NonNull AppCompatTextView addressName1Title,
            @NonNull AppCompatEditText addressName2, @NonNull AppCompatEditText addressStreet,
            @NonNull AppCompatTextView addressStreetNote, @NonNull AppCompatTextView addressStreetTitle,
            @NonNull AppCompatEditText addressStreetnumber, @NonNull ProgressBar loading,
            @NonNull ScrollView scrollView, @NonNull AppCompatCheckBox selected, @NonNull AppCompatTextView title,
            @NonNull Group toContainer, @NonNull AppCompatEditText toEmail, @NonNull AppCompatTextView toEmailNote,
            @NonNull AppCompatTextView toEmailTitle, @NonNull AppCompatEditText toPersona,
            @NonNull MaterialButton weiter, @NonNull AppCompatTextView zipCityNote,
            @NonNull AppCompatEditText zipCityQuantity, @NonNull AppCompatTextView zipCityTitle,
            @NonNull AppCompatTextView zipcode, @NonNull AppCompatEditText zipcodeQuantitiy) {
        this.rootView = rootView;
        this.addressCity = addressCity;
        this.addressCityNote = addressCityNote;
        this.addressCityTitle = addressCityTitle;
        this.addressCompanyName = addressCompanyName;
        this.addressCompanyNameGroup = addressCompanyNameGroup;
        this.addressCompanyStreet = addressCompanyStreet;
        this.addressCompanyStreetNote = addressCompanyStreetNote;
        this.addressCompanyStreetTitle = addressCompanyStreetTitle;
        this.addressCompanyStreetnumber = addressCompanyStreetnumber;
        this.addressCompanyStreetnumberInfo = addressCompanyStreetnumberInfo;
        this.addressCountry = addressCountry;
        this.addressCountryNote = addressCountryNote;
        this.addressCountryTitle = addressCountryTitle;
        this.addressCouponAndIdentity = addressCouponAndIdentity;
        this.addressFromChronos = addressFromChronos;
        this.addressFromChronosNote = addressFromChronosNote;
        this.addressFromChronosTitle = addressFromChronosTitle;
        this.addressFromChronosVia = addressFromChronosVia;
        this.addressFromChronosVn = addressFromChronosVn;
        this.addressFromChronosViaNote = addressFromChronosViaNote;
        this.addressFromChronosViaTitle = addressFromChronosViaTitle;
        this.addressFromChronosViaInput = addressFromChronosViaInput;
        this.addressName1 = addressName1;
        this.addressName1Note = addressName1Note;
        this.addressName1Title = addressName1Title;
        this.addressName2 = addressName2;
        this.addressStreet = addressStreet;
        this.addressStreetNote = addressStreetNote;
        this.addressStreetTitle = addressStreetTitle;
        this.addressStreetnumber = addressStreetnumber;
        this.loading = loading;
        this.scrollView = scrollView;
        this.selected = selected;
        this.title = title;
        this.toContainer = toContainer;
        this.toEmail = toEmail;
        this.toEmailNote = toEmailNote;
        this.toEmailTitle = toEmailTitle;
        this.toPersona = toPersona;
        this.weiter = weiter;
        this.zipCityNote = zipCityNote;
        this.zipCityQuantity = zipCityQuantity;
        this.zipCityTitle = zipCityTitle;
        this.zipcode = zipcode;
        this.zipcodeQuantitiy = zipcodeQuantitiy;
    }

    /**
     * The covariant return type gives callers a ScrollView without a cast, while code typed
     * against ViewBinding still sees a View.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated hierarchy. rootView must be a ScrollView that contains a view for
     * every required ID, or this method throws. The labelled block lets any failed lookup break
     * out with id still holding the failing ID, so one shared error path after the block can name
     * it.
     */
    @NonNull
    public static FragmentShopAddAddressBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives a break. It is reassigned before
        // every lookup.
        int id;
        missingId: {
            // ViewBindings.findChildViewById searches beneath rootView for this ID and returns
            // null when nothing matches. The generic result is cast to the local's type on
            // assignment, so a view of another class carrying this ID throws ClassCastException
            // instead of reaching the null check.
            id = 2131361932;
            AppCompatEditText addressCity = ViewBindings.findChildViewById(rootView, id);
            // The first failure wins. If this view is missing, the break skips every later lookup,
            // and the message reports this ID even when other views are missing too.
            if (addressCity == null) {
                break missingId;
            }

            id = 2131361935;
            AppCompatTextView addressCityNote = ViewBindings.findChildViewById(rootView, id);
            if (addressCityNote == null) {
                break missingId;
            }

            // Each lookup repeats three steps: set id, search, break on null. Adding a required
            // view needs those steps plus a field, a constructor parameter and an argument in the
            // call below, all kept in matching positions.
            id = 2131361936;
            AppCompatTextView addressCityTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressCityTitle == null) {
                break missingId;
            }

            id = 2131361937;
            AppCompatEditText addressCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyName == null) {
                break missingId;
            }

            // The Group is looked up exactly like an ordinary child, so the layout must contain it
            // under this ID or binding fails.
            id = 2131362039;
            Group addressCompanyNameGroup = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyNameGroup == null) {
                break missingId;
            }

            id = 2131362275;
            AppCompatEditText addressCompanyStreet = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyStreet == null) {
                break missingId;
            }

            id = 2131362276;
            AppCompatTextView addressCompanyStreetNote = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyStreetNote == null) {
                break missingId;
            }

            id = 2131362277;
            AppCompatTextView addressCompanyStreetTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyStreetTitle == null) {
                break missingId;
            }

            id = 2131362278;
            AppCompatEditText addressCompanyStreetnumber = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyStreetnumber == null) {
                break missingId;
            }

            id = 2131362289;
            AppCompatImageView addressCompanyStreetnumberInfo = ViewBindings.findChildViewById(rootView, id);
            if (addressCompanyStreetnumberInfo == null) {
                break missingId;
            }

            id = 2131362373;
            AppCompatEditText addressCountry = ViewBindings.findChildViewById(rootView, id);
            if (addressCountry == null) {
                break missingId;
            }

            id = 2131362374;
            AppCompatTextView addressCountryNote = ViewBindings.findChildViewById(rootView, id);
            if (addressCountryNote == null) {
                break missingId;
            }

            id = 2131362375;
            AppCompatTextView addressCountryTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressCountryTitle == null) {
                break missingId;
            }

            id = 2131362376;
            AppCompatEditText addressCouponAndIdentity = ViewBindings.findChildViewById(rootView, id);
            if (addressCouponAndIdentity == null) {
                break missingId;
            }

            // The order of lookups has no effect on the result when every view exists. It only
            // decides which missing ID is reported when several are absent.
            id = 2131362513;
            AppCompatEditText addressFromChronos = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronos == null) {
                break missingId;
            }

            id = 2131362518;
            AppCompatTextView addressFromChronosNote = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosNote == null) {
                break missingId;
            }

            id = 2131362519;
            AppCompatTextView addressFromChronosTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosTitle == null) {
                break missingId;
            }

            id = 2131362521;
            AppCompatEditText addressFromChronosVia = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosVia == null) {
                break missingId;
            }

            id = 2131362630;
            AppCompatEditText addressFromChronosVn = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosVn == null) {
                break missingId;
            }

            id = 2131362632;
            AppCompatTextView addressFromChronosViaNote = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosViaNote == null) {
                break missingId;
            }

            id = 2131362633;
            AppCompatTextView addressFromChronosViaTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosViaTitle == null) {
                break missingId;
            }

            id = 2131362634;
            AppCompatEditText addressFromChronosViaInput = ViewBindings.findChildViewById(rootView, id);
            if (addressFromChronosViaInput == null) {
                break missingId;
            }

            id = 2131363016;
            AppCompatEditText addressName1 = ViewBindings.findChildViewById(rootView, id);
            if (addressName1 == null) {
                break missingId;
            }

            id = 2131363018;
            AppCompatTextView addressName1Note = ViewBindings.findChildViewById(rootView, id);
            if (addressName1Note == null) {
                break missingId;
            }

            id = 2131363019;
            AppCompatTextView addressName1Title = ViewBindings.findChildViewById(rootView, id);
            if (addressName1Title == null) {
                break missingId;
            }

            id = 2131363021;
            AppCompatEditText addressName2 = ViewBindings.findChildViewById(rootView, id);
            if (addressName2 == null) {
                break missingId;
            }

            id = 2131363449;
            AppCompatEditText addressStreet = ViewBindings.findChildViewById(rootView, id);
            if (addressStreet == null) {
                break missingId;
            }

            id = 2131363450;
            AppCompatTextView addressStreetNote = ViewBindings.findChildViewById(rootView, id);
            if (addressStreetNote == null) {
                break missingId;
            }

            id = 2131363451;
            AppCompatTextView addressStreetTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressStreetTitle == null) {
                break missingId;
            }

            id = 2131363452;
            AppCompatEditText addressStreetnumber = ViewBindings.findChildViewById(rootView, id);
            if (addressStreetnumber == null) {
                break missingId;
            }

            id = 2131363561;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // No lookup happens here; the root itself is cast. A root that is not a ScrollView
            // throws ClassCastException at this point, once the earlier lookups have succeeded,
            // and that failure does not pass through the missingId path.
            ScrollView scrollView = (ScrollView) rootView;

            id = 2131363736;
            AppCompatCheckBox selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = 2131363809;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131363810;
            Group toContainer = ViewBindings.findChildViewById(rootView, id);
            if (toContainer == null) {
                break missingId;
            }

            id = 2131363912;
            AppCompatEditText toEmail = ViewBindings.findChildViewById(rootView, id);
            if (toEmail == null) {
                break missingId;
            }

            id = 2131363913;
            AppCompatTextView toEmailNote = ViewBindings.findChildViewById(rootView, id);
            if (toEmailNote == null) {
                break missingId;
            }

            id = 2131363914;
            AppCompatTextView toEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (toEmailTitle == null) {
                break missingId;
            }

            id = 2131363915;
            AppCompatEditText toPersona = ViewBindings.findChildViewById(rootView, id);
            if (toPersona == null) {
                break missingId;
            }

            id = 2131363957;
            MaterialButton weiter = ViewBindings.findChildViewById(rootView, id);
            if (weiter == null) {
                break missingId;
            }

            id = 2131364084;
            AppCompatTextView zipCityNote = ViewBindings.findChildViewById(rootView, id);
            if (zipCityNote == null) {
                break missingId;
            }

            id = 2131364379;
            AppCompatEditText zipCityQuantity = ViewBindings.findChildViewById(rootView, id);
            if (zipCityQuantity == null) {
                break missingId;
            }

            id = 2131364380;
            AppCompatTextView zipCityTitle = ViewBindings.findChildViewById(rootView, id);
            if (zipCityTitle == null) {
                break missingId;
            }

            id = 2131364381;
            AppCompatTextView zipcode = ViewBindings.findChildViewById(rootView, id);
            if (zipcode == null) {
                break missingId;
            }

            // This is the final required view. Getting past its check means all 44 lookups
            // returned views, so the constructor call below cannot be skipped.
            id = 2131364382;
            AppCompatEditText zipcodeQuantitiy = ViewBindings.findChildViewById(rootView, id);
            if (zipcodeQuantitiy == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. rootView is cast
            // again here and yields the same object already held in scrollView.
            return new FragmentShopAddAddressBinding((ScrollView) rootView, addressCity, addressCityNote,
                    addressCityTitle, addressCompanyName, addressCompanyNameGroup, addressCompanyStreet,
                    addressCompanyStreetNote, addressCompanyStreetTitle, addressCompanyStreetnumber,
                    addressCompanyStreetnumberInfo, addressCountry, addressCountryNote, addressCountryTitle,
                    addressCouponAndIdentity, addressFromChronos, addressFromChronosNote, addressFromChronosTitle,
                    addressFromChronosVia, addressFromChronosVn, addressFromChronosViaNote,
                    addressFromChronosViaTitle, addressFromChronosViaInput, addressName1, addressName1Note,
                    addressName1Title, addressName2, addressStreet, addressStreetNote, addressStreetTitle,
                    addressStreetnumber, loading, scrollView, selected, title, toContainer, toEmail,
                    toEmailNote, toEmailTitle, toPersona, weiter, zipCityNote, zipCityQuantity, zipCityTitle,
                    zipcode, zipcodeQuantitiy);
        }
        // Reached only through a break, so id holds the ID whose lookup returned null.
        // getResourceName turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so it propagates out of bind and out of both inflate
        // overloads without being declared.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root's layout_* attributes get
     * no LayoutParams from a parent, and the caller decides where to add the returned root.
     */
    @NonNull
    public static FragmentShopAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the code calls parent.addView
     * on it.
     */
    @NonNull
    public static FragmentShopAddAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; a non-null parent only supplies the root's
        // LayoutParams. Attaching separately below means bind always receives the layout's own
        // root, whereas attaching during inflation would return the parent instead.
        View root = inflater.inflate(2131558729, parent, false);
        if (attachToParent) {
            // A null parent at this point throws NullPointerException before bind runs.
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view still throws even though the root may
        // already be sitting in parent.
        return bind(root);
    }
}
