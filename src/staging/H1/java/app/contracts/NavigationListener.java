package app.contracts;

/**
 * Both actions take no arguments and return nothing.
 */
public interface NavigationListener {

    void onBack();

    void onNext();
}
