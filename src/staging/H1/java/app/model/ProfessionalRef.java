package app.model;

/**
 * The four reference fields of a professional. ProfessionalProfile(ref, project) copies all of
 * them.
 */
public class ProfessionalRef {

    @f6.c_2("facility")
    public String facility;

    @f6.c_2("professional")
    public String professional;

    @f6.c_2("professional_project")
    public String professional_project;

    @f6.c_2("poi")
    public String poi;


}
