package projects;

/**
 * App settings of a project.
 */
public class AppSettings {
    public Boolean is_video_muted;
}
