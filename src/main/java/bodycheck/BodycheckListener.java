package bodycheck;

import app.model.BodycheckItem;

/**
 * Receives the actions of a bodycheck list row: an info text to show and the row's detail action.
 */
public interface BodycheckListener {

    void showInfo(String title, String message, String extra);

    void onItemSelected(BodycheckItem item);
}
