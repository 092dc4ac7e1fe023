package app.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Set;

/**
 * Style contract. getLabel, getTitle and getSummary need a Context, while getHint, getDescription
 * and getText do not. Text color, background and tint come back as ColorStateList.
 */
public interface ItemStyle {

    String getName();

    boolean isReady();

    boolean isEnabled();

    boolean isHidden();

    boolean isVisible();

    boolean isSelected();

    boolean isClickable();

    String getLabel(Context context);

    String getHint();

    String getTitle(Context context);

    String getSummary(Context context);

    String getDescription();

    Bitmap getIcon();

    int getColor();

    int getPadding();

    int getMargin();

    int getSpacing();

    int getOrder();

    /**
     * The varargs methods accept any number of arguments, including none.
     */
    void setValues(Object... args);

    void update(Object... what);

    void apply(Context context, Object... args);

    void attach(View view);

    void reset(Object... args);

    void clear();

    boolean accepts(UserProfile2 profile);

    Object resolve(PreferenceStore pref);

    boolean matches(Object key);

    String getKey();

    Set<String> getKeys();

    ColorStateList getTextColor();

    ColorStateList getBackground();

    ColorStateList getTint();

    String getText();

    int getWidth();

    int getHeight();

    void show(Activity activity, View view, boolean yes);

    void bind(Activity activity, View view);

    void setEnabledViews(boolean yes, boolean all, View... views);

    UserSettings2 getSettings();

    /**
     * Returns a boxed Boolean, so null is a possible result.
     */
    Boolean getFlag(String key);

}
