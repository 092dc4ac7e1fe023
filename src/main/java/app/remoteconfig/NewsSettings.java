package app.remoteconfig;

/** The "news_configuration" part of the remote application settings: home list and news page. */
public class NewsSettings {
    public NewsConfig home;
    public NewsConfig news;
}
