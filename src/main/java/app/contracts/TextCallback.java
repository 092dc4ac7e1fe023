package app.contracts;

/**
 * Delivers a single String result.
 */
public interface TextCallback {

    void onText(String text);

}
