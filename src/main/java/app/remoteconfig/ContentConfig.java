package app.remoteconfig;

/** The "content" part of the remote application settings: which content sections the app shows. */
public class ContentConfig {
    public boolean training;
    public boolean nutrition;
    public boolean company_fitness;
}
