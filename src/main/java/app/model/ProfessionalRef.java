package app.model;

/**
 * The four reference fields of a professional. ProfessionalProfile(ref, project) copies all of
 * them.
 */
public class ProfessionalRef {

    @com.google.gson.annotations.SerializedName("facility")
    public String facility;

    @com.google.gson.annotations.SerializedName("professional")
    public String professional;

    @com.google.gson.annotations.SerializedName("professional_project")
    public String professional_project;

    @com.google.gson.annotations.SerializedName("poi")
    public String poi;


}
