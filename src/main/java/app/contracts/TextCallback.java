package app.contracts;

/**
 * Delivers a single String result.
 */
public interface TextCallback {

    void onText(String text);

    /** The text under the name the main screen's pages use. */
    default void setText(String text) {
        onText(text);
    }

}
