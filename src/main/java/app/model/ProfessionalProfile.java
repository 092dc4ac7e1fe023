/*
 * Describes a professional tied to a facility, project and point of interest, with Gson-mapped ids
 * and display fields. It resolves the professional's picture, thumbnail and promo video through a
 * static table keyed by professional id, then by language. findImage picks an image id from that
 * table, and the three URL getters pass it to IceServerFactory under the "appmaker" name.
 * Instances come from a bare id or from a ProfessionalRef plus a project. equals and hashCode use
 * the same five fields, and both ignore name, avatar_url, initialMessage and the modified flag.
 */
package app.model;

import java.util.Objects;

import app.util2.IceServerFactory;

import java.util.HashMap;
import java.util.Map;

public class ProfessionalProfile {

    @com.google.gson.annotations.SerializedName("facility")
    public String facility;

    @com.google.gson.annotations.SerializedName("professional")
    public String professional;

    @com.google.gson.annotations.SerializedName("professional_project")
    public String professional_project;
    @com.google.gson.annotations.SerializedName("poi")
    public String poi;

    @com.google.gson.annotations.SerializedName("avatar_url")
    public String avatar_url;

    @com.google.gson.annotations.SerializedName("initialMessage")
    public String initialMessage;

    @com.google.gson.annotations.SerializedName("project")
    public String project;

    @com.google.gson.annotations.SerializedName("name")
    public String name;


    /**
     * Being transient, this flag is skipped by Gson in both directions and is not part of equals
     * or hashCode; it starts false on every new instance.
     */
    public transient boolean modified = false;

    /**
     * Shared by all instances: maps a professional id to a map from language code to image id, and
     * is filled once by the static block below.
     */
    public static final HashMap<String, Map<String, String>> imagesByProfessional = new HashMap<>(4);

    // image ids per professional, keyed by language
    static {
        // Each professional gets its own map instance, even where the entries match another
        // professional's, so the maps are never shared between keys.
        Map<String, String> images = new HashMap<>(4);
        images.put("de", "v1486643543/avkvccvevhrtwbrw1vom");
        images.put("es", "v1486643543/v0ewqynvibkqipugu65t");
        images.put("nl", "v1486643543/xp7bgvae8jtqnnfelefi");
        images.put("en", "v1486643543/tlttzhotmivhg8ualyny");
        imagesByProfessional.put("prf::69da2b4a-b251-4c5f-ac4b-be564460982e", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/avkvccvevhrtwbrw1vom");
        images.put("es", "v1486643543/v0ewqynvibkqipugu65t");
        images.put("nl", "v1486643543/xp7bgvae8jtqnnfelefi");
        images.put("en", "v1486643543/tlttzhotmivhg8ualyny");
        imagesByProfessional.put("prf::ab910a7b-a224-4c76-a464-f6029647d0a7", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/lijepcsy5alppsagsp48");
        images.put("es", "v1486643543/lijepcsy5alppsagsp48");
        images.put("nl", "v1486643543/lijepcsy5alppsagsp48");
        images.put("en", "v1486643543/lijepcsy5alppsagsp48");
        imagesByProfessional.put("prf::d1b0aef5-151f-433c-b42a-6292247245ee", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/c7kxooldppuxmscomgn4");
        images.put("es", "v1486643543/c7kxooldppuxmscomgn4");
        images.put("nl", "v1486643543/c7kxooldppuxmscomgn4");
        images.put("en", "v1486643543/c7kxooldppuxmscomgn4");
        imagesByProfessional.put("prf::8c0ed350-0877-422c-80c4-b08ccd5f1bc3", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/ph8t6jpjoa9wyg5oiroh");
        images.put("es", "v1486643543/azsnainlmleznlknsdw1");
        images.put("nl", "v1486643543/ktlm8byrnfmus9fl60t9");
        images.put("en", "v1486643543/ohptjbsheqhgpfktuvjg");
        imagesByProfessional.put("prf::1da21d22-1b2a-42f1-a82f-e0c1bf2cf8c1", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/lqzx3ltfdq7nrsdfwtin");
        images.put("es", "v1486643543/xedhsstijwguo2amghml");
        images.put("nl", "v1486643543/vxzpmgrddnciphmua9s7");
        images.put("en", "v1486643543/nu6pjh7hyoxt2bgqoz1q");
        imagesByProfessional.put("prf::f52f5c34-474e-4639-bfb2-00919cffe1c6", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/cifulfrsc08sdnyrecwk");
        images.put("es", "v1486643543/z2c1rlm35pypixsu0eag");
        images.put("nl", "v1486643543/p4dhrybagptia9mk2ykb");
        images.put("en", "v1486643543/szp6umq9qxyak3pespxh");
        imagesByProfessional.put("prf::1536bc66-13ca-4937-8d5e-b9d17ef9093b", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/ewownw1fmvqx7ebb1kmd");
        images.put("es", "v1486643543/tv6v4fuuv7y6l7iqgwtx");
        images.put("nl", "v1486643543/veevwswklc8mts2qpiij");
        images.put("en", "v1486643543/hao7ilpyeburjwctxkfa");
        imagesByProfessional.put("prf::fb53aa35-8d34-4f1e-b5f7-d98c7fd410d6", images);

        images = new HashMap<>(4);
        images.put("de", "v1486643543/ewownw1fmvqx7ebb1kmd");
        images.put("es", "v1486643543/tv6v4fuuv7y6l7iqgwtx");
        images.put("nl", "v1486643543/veevwswklc8mts2qpiij");
        images.put("en", "v1486643543/hao7ilpyeburjwctxkfa");
        imagesByProfessional.put("prf::7dbc3c5a-3181-4284-8401-8a32ea488ea1", images);
    }

    /**
     * Returns null when prof is not a key; otherwise the entry for language g, falling back to
     * "en". For example, a known id with g = "fr" yields its "en" image id.
     */
    public static String findImage(String prof, String g) {
        String result = null;
        Map<String, String> languages = imagesByProfessional.get(prof);
        if (languages != null) {
            result = languages.get(g);
            // The fallback also covers a null g, because HashMap accepts a null key and simply
            // finds no entry.
            if (result == null) result = languages.get("en");
        }
        return result;
    }


    public ProfessionalProfile(String professional) {
        this.professional = professional;
    }


    // copies the reference fields, without project
    public ProfessionalProfile copy() {
        // Only professional comes through the constructor; name, avatar_url, initialMessage and
        // project stay null, and modified is false.
        ProfessionalProfile p = new ProfessionalProfile(professional);
        p.facility = this.facility;
        p.professional_project = this.professional_project;
        p.poi = this.poi;
        return p;
    }

    /**
     * findImage may return null for an unknown professional, and that null is passed on to
     * IceServerFactory unchanged; the same holds for the thumb and video getters.
     */
    public String getImageUrl(String g){
        return IceServerFactory.imageUrl("appmaker", findImage(this.professional, g));
    }

    public String getThumbUrl(String g){
        return IceServerFactory.thumbUrl("appmaker", findImage(this.professional, g));
    }

    /** The promo video of the professional; it has the id of the image. */
    public String getPromoVideo(String g){
        return IceServerFactory.getVideoUrl("appmaker", findImage(this.professional, g));
    }

    /**
     * True exactly when findImage can look up a language map for this professional; it is accessed
     * through this, but the map is static.
     */
    public boolean hasImages(){
        return this.imagesByProfessional.containsKey(this.professional);
    }


    /**
     * There is no identity shortcut; a null argument or one of another runtime class gives false.
     * Only the five fields compared here decide equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;

        ProfessionalProfile that = (ProfessionalProfile) o;

        return  Objects.equals(facility, that.facility) &&
                Objects.equals(professional, that.professional) &&
                Objects.equals(professional_project, that.professional_project) &&
                Objects.equals(poi, that.poi) &&
                Objects.equals(this.project, that.project);
    }

    @Override
    public int hashCode() {
        // Folds the same five fields as equals with the factor 31, so equal profiles get equal
        // hashes; a null field adds 0, and a profile whose fields are all null hashes to 0.
        return (((Objects.hashCode(facility) * 31 + Objects.hashCode(professional)) * 31 +
                   Objects.hashCode(professional_project)) * 31 + Objects.hashCode(poi)) * 31 +
                   Objects.hashCode(project);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields print as the text null inside the quotes, for example name='null'.
        sb.append("name='").append(name).append('\'');
        sb.append(", id='").append(professional).append('\'');
        sb.append(", project='").append(professional_project).append('\'');

        return sb.toString();
    }

    /**
     * Copies all four ProfessionalRef fields and adds the project; a null ref throws
     * NullPointerException on the first field access.
     */
    public ProfessionalProfile(ProfessionalRef ref, String project){
        this.professional = ref.professional;
        this.facility = ref.facility;
        this.professional_project = ref.professional_project;
        this.poi = ref.poi;
        this.project = project;

    }
}
