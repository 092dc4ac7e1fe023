/*
 * Turns lists of points of interest, profiles, playlists, news, tag posts and train-together
 * requests into uniform rows with an id, a title, an optional date and an image URL. Each row
 * keeps its original object as source. Every builder returns an empty list for null input and maps
 * the items in order through of, which sets the id, title and image. The two loaded flags start
 * false and are not set here.
 */
package de.lorletec.ui.search;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.playlists.Playlist;
import de.lorletec.core.model.user.Profile;
import images.ImageSize;

/**
 * One row of a search result list: what it shows (title, date, image) and the model it stands for.
 */
public class SearchResultModel {
    public String id;
    public String title;
    public String date;
    public String imgSrc;
    /**
     * Holds the original model; for tag posts it holds a StreamItem built around the activity.
     */
    public Object source;
    public boolean isSourceDetailLoaded;
    public boolean isSourceCommentsLoaded;

    public SearchResultModel() {
    }

    public SearchResultModel(Object source) {
        this.source = source;
    }

    private static SearchResultModel of(Object source, String id, String title, String imgSrc) {
        SearchResultModel m = new SearchResultModel(source);
        m.id = id;
        m.title = title;
        m.imgSrc = imgSrc;
        return m;
    }

    public static List<SearchResultModel> buildListPoi(List<Poi> pois) {
        List<SearchResultModel> list = new ArrayList<>();
        if (pois == null) return list;
        for (Poi p : pois) {
            // The image is the media's thumbnail or header when the POI has media, and none
            // otherwise.
            Media m = p.media == null ? null : p.media.getThumbOrHeaderMedia();
            list.add(of(p, p._id, p.title, m == null ? null : m.url));
        }
        return list;
    }

    public static List<SearchResultModel> buildListProfile(List<Profile> profiles) {
        return buildListProfile(profiles, null);
    }

    public static List<SearchResultModel> buildListProfile(List<Profile> profiles, ImageSize size) {
        List<SearchResultModel> list = new ArrayList<>();
        if (profiles == null) return list;
        for (Profile p : profiles) {
            // Without a size, the avatar is requested with width 0.
            list.add(of(p, p.getId(), p.getUsername(), p.getAvatar(size == null ? 0 : size.width)));
        }
        return list;
    }

    public static List<SearchResultModel> buildListProfile(List<Profile> profiles, int thumbSize) {
        // The int overload wraps the pixel size in an ImageSize and delegates.
        return buildListProfile(profiles, new ImageSize(thumbSize));
    }

    public static List<SearchResultModel> buildListPlaylists(List<Playlist> playlists, ImageSize size) {
        List<SearchResultModel> list = new ArrayList<>();
        if (playlists == null) return list;
        for (Playlist p : playlists) {
            // Playlist rows carry no image URL.
            list.add(of(p, p._id, p.title, null));
        }
        return list;
    }

    /** News with their date as relative text ("2 days ago") when a formatter is given. */
    public static List<SearchResultModel> buildListNews(List<News> news, Object formatter, boolean withImages) {
        List<SearchResultModel> list = new ArrayList<>();
        if (news == null) return list;
        for (News n : news) {
            SearchResultModel m = of(n, n._id, n.title, null);
            Date date = n.getDate();
            // News without a date leave the date unset. Any formatter that is not a PrettyTime,
            // including null, gives Date.toString instead of relative text.
            if (date != null) m.date = formatter instanceof PrettyTime ? ((PrettyTime) formatter).format(date) : date.toString();
            list.add(m);
        }
        return list;
    }

    /** Posts of a tag as results: the post (as stream item) with its picture. */
    public static List<SearchResultModel> buildListTags(List<de.lorletec.core.model.useractivity.UserActivity> activities) {
        List<SearchResultModel> list = new ArrayList<>();
        if (activities == null) return list;
        for (de.lorletec.core.model.useractivity.UserActivity a : activities) {
            // The row's id is the activity id and its title is the post body.
            list.add(of(new de.lorletec.ui.home.model.StreamItem(a, null), a.getId(), a.getBody(), a.getImageUrl()));
        }
        return list;
    }

    /** The other profiles of train-together requests as results. */
    public static List<SearchResultModel> buildListTrainTogether(List<model.TrainTogether> list, String profileId, ImageSize size) {
        // The profiles come from Profile.fromTrainTogetherList with the given profile id, so the
        // rows show those profiles' usernames and avatars.
        return buildListProfile(de.lorletec.core.model.user.Profile.fromTrainTogetherList(list, profileId), size);
    }
}
