/*
 * Mutable holder shared by all checkout steps. It carries theme colors and tint lists fixed at
 * creation, flags saying which fields are required, and the customer's answers, which fragments
 * write as the user goes. Fields are public and changed in place. The one instance held by the
 * view model is what every step reads and validates.
 */
package app.checkout;

import app.model.Gender;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import de.lorletec.model.common.Image;

import java.util.Calendar;
import java.util.Map;

import app.discount.Order;
import app.contracts.ImageDisplayer;

public class CheckoutState {
    public boolean isLocked;

    public String email;
    public Calendar birthDate;

    public Gender gender;

    public boolean requiresAddress;
    // first and last name
    public String firstName;
    public String lastName;
    public String address;
    public boolean requiresZip;
    public String zip;
    public boolean requiresCity;
    public String city;
    public boolean requiresCountry;
    public String country;
    public boolean requiresStudio;

    // selected studio
    public String studioCode;
    public String studioName;
    public String studioHint;

    /**
     * Filled by CustomerDataFragment.validate with billing and shipping addresses built from the
     * fields above.
     */
    public Order billingInfo;

    public Image avatar;
    public boolean requiresAvatar;

    /**
     * Used by AvatarFragment.bindData to load the avatar URL into its image view.
     */
    public ImageDisplayer imageLoader;

    public int accentColor;
    public float cornerRadius;
    public float strokeWidth;

    public int secondaryColor;
    public Drawable endIcon;

    public ColorStateList normalTint;
    public ColorStateList defaultTint;
    public ColorStateList checkedTint;
    public ColorStateList tintList;
    public ColorStateList backgroundTint;

    public int primaryColor;
    public int selectedColor;
    public int hintColor;
    public ColorStateList textColorList;
    public ColorStateList hintColorList;
    public Map<String, String> countryNames;

    public boolean requiresPersonalInfo;
    public int hintRes;
    // Text shown by error views
    public CharSequence title;
    public Bitmap avatarBitmap;

    public CheckoutState(int backgroundColor, int primaryColor, int hintColor, int selectedColor, int normalColor,
                         int hintRes, int accentColor, int secondaryColor, ColorStateList textColorList, ColorStateList hintColorList, ColorStateList tintList,
                         Drawable endIcon, CharSequence title, ImageDisplayer imageLoader) {
        this.hintRes = hintRes;
        // The background color is kept only as a single-color list. normalColor is not stored and
        // feeds only normalTint below.
        this.backgroundTint = ColorStateList.valueOf(backgroundColor);
        this.primaryColor = primaryColor;
        this.hintColor = hintColor;
        this.selectedColor = selectedColor;
        this.imageLoader = imageLoader;
        this.tintList = tintList;
        this.endIcon = endIcon;
        this.textColorList = textColorList;
        this.hintColorList = hintColorList;

        // A state list picks the first row whose states all match, so order matters. Checked views
        // get primaryColor, and the empty row catches everything else with selectedColor.
        this.checkedTint = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{
                primaryColor,
                selectedColor,
        });

        // Pressed or selected views use selectedColor, anything else normalColor.
        // CustomerDataFragment uses this list for the gender options, whose selected flag marks
        // the chosen gender.
        this.normalTint = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{}
        }, new int[]{
                selectedColor,
                selectedColor,
                normalColor
        });

        // This is the same list object as textColorList, not a copy.
        this.defaultTint = textColorList;
        this.accentColor = accentColor;
        this.secondaryColor = secondaryColor;
        this.title = title;
    }

    /**
     * Every field is left at its Java default (null lists, zero colors, false flags), so anything
     * that reads tints or imageLoader needs them set first.
     */
    public CheckoutState() {
    }
}
