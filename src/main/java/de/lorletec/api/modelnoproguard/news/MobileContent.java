package de.lorletec.api.modelnoproguard.news;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos inside the text of a news item.
 */
public class MobileContent {
    public Images images;
    public Videos videos;

    public static class Images {
        public List<String> cloudinaryImageIds;
    }

    public static class Videos {
        public List<Video> videosList;
        public List<String> youtubeVideosList = new ArrayList<>();
    }

    /** A video uploaded to cloudinary: its id and the address it plays from. */
    public static class Video {
        public String cloudinary_id;
        public String cloudinary_name;
        public String src;
    }
}
