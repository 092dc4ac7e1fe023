package app.contracts;

/**
 * Two no-argument callbacks; neither returns a value.
 */
public interface ScreenListener {

    void onResume();

    void onPause();

    /** The app came to the foreground with this screen shown. */
    default void onAppStart() {
    }

    /** The subscription state changed. */
    default void updateFnSubscriptionContent() {
    }

    default void updateNewsTitles() {
    }

    default void updateNewsVisibility() {
    }

    default void refreshNews() {
    }

    default void onAiAccessChanged() {
    }

    default void onAiDataChanged() {
    }

    /** Project settings changed; only the changed keys need work. */
    default void onProjectSettingsChanged(de.lorletec.api.model.ProjectSettingsLoadResult changes) {
    }

    /** Reloads the screen's data. */
    default void refreshData() {
    }

    /** Applies the project's custom colours. */
    default void setupColors() {
    }
}
