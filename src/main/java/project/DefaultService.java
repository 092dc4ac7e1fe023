package project;

/**
 * A default service of a project.
 */
public class DefaultService {
    public String _id;
    public String title;
}
