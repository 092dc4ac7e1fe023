/*
 * Static check taking a listener and text; it returns false unconditionally.
 */
package app.ui.edit;

public final class TextValidators {

    public static boolean validate(CompoundEditText.TextActionListener listener, String text) {
        return false;
    }
}
