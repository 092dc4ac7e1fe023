package projects;

/**
 * App settings of a project (customization of a custom app).
 */
public class ApplicationSettings {
    public boolean luciEnabled;
}
