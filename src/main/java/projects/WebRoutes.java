package projects;

/**
 * Web page routes of a project.
 */
public class WebRoutes {
    public String attendEvent;
    public String poi;
    public String news;
    public String event;
    public String poiNews;
}
