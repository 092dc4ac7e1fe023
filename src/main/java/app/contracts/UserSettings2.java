package app.contracts;

/**
 * The app's settings for which projects the news page and the shop draw from (see
 * RequestParams). The brand settings row implements it.
 */
public interface UserSettings2 {

    /** The news page shows the app project's news. */
    boolean isIgnoreAppProject();

    /** The news page shows the news of the studio's own project. */
    boolean isFromStudio();

    /** The news page shows the news of the selected studio. */
    boolean isForPoi();

    /** The project of the shop; empty = the sales project. */
    String getShopProject();

    /** The shop is the one of the studio's deepest project. */
    boolean useSubSubProjectShop();
}
