package app.web;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.base.PoiSimple;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;

/**
 * Turns api items into the models the detail screens show.
 */
public final class MediaModelMapper {

    private MediaModelMapper() {
    }

    /** An item with its media (and social state). */
    public static class MediaModel extends BaseModel {
        public MediaContainer media;

        public MediaContainer getMedia() {
            return media;
        }
    }

    public static MediaModel mapNews(News news) {
        MediaModel model = new MediaModel();
        model._id = news._id;
        model.created = news.created;
        model.media = news.media;
        return model;
    }

    /** The studio a news item refers to; null without one. */
    public static Poi toPoi(PoiSimple simple) {
        if (simple == null) {
            return null;
        }
        Poi poi = new Poi(simple.title, simple.id);
        poi.setCity(simple.city);
        poi.setLocation(simple.location);
        return poi;
    }
}
