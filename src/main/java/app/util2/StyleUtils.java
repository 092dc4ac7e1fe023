package app.util2;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

/** Accent colour of inputs. */
public final class StyleUtils {

    private StyleUtils() {
    }

    public static void styleEditText(int color, TextView view) {
        if (view != null) ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
    }

    public static void styleCheckBox(CompoundButton view, int color) {
        if (view != null) CompoundButtonCompat.setButtonTintList(view, ColorStateList.valueOf(color));
    }
}
