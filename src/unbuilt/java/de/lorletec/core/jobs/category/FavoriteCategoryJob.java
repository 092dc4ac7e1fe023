/*
 * Background job on category favorites whose action is chosen by mode. Mode 0 adds the id as a
 * favorite, mode 1 deletes it, and mode 2 loads the first page of favorite courses and turns each
 * one into an Image sized to imageSize. The event carries the category id and the mode, so
 * listeners can tell which action finished. Only mode 2 can yield a non-null list.
 */
package de.lorletec.core.jobs.category;

import de.lorletec.api.event.BaseEventIdJobEvent;
import images.ImageSize;
import de.lorletec.common.utils.Empty;
import de.lorletec.core.api.interfaces.CategoryApi;
import de.lorletec.core.api.service.AuthService;
import de.lorletec.core.db.Settings;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.model.common.Image;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteCategoryJob extends LSJob<List<Image>> {

    @Inject
    CategoryApi api;
    @Inject
    Settings settings;

    /**
     * Used only in mode 2, when building thumbnail URLs.
     */
    private final ImageSize imageSize;
    private final String id;
    /**
     * 0 means add, 1 means delete, 2 means list favorites; any other value makes execute do
     * nothing and return null.
     */
    private final int mode;

    public FavoriteCategoryJob(String id, int mode, ImageSize size, String eventId) {
        super(eventId);
        this.id = id;
        this.mode = mode;
        this.imageSize = size;
    }

    @Override
    protected BaseEventIdJobEvent<List<Image>> createEvent() {
        FavoriteCategoryEvent ev = new FavoriteCategoryEvent(eventId);
        ev.categoryId = id;
        ev.mode = mode;
        return ev;
    }

    @Override
    protected List<Image> execute() {
        switch (mode) {
            case 0:
                api.addFavorite(id);
                break;
            case 1:
                api.deleteFavorite(id);
                break;
            case 2:
                List<BaseTitleMediaModel> list =
                        (List) api.getFavoriteList("course", "media.thumb,title", AuthService.getAppProject(prefs), null, 1, 10).data;
                // When the shared-project setting is on, a second page of up to ten favorites from
                // a fixed project is merged in, so the result can hold up to twenty entries.
                if (settings.useSharedProject()) {
                    List<BaseTitleMediaModel> list2 = (List) api.getFavoriteList(
                            "course", "media.thumb,title",
                            null, "prj::965097fc-f718-4fd8-b673-4d62562e390f", 1, 10).data;
                    // Merge rules: if only the second list exists, it is copied into a new
                    // ArrayList; if both exist, the second is appended to the first; if the second
                    // is null, the first is kept as is.
                    if (list == null && list2 != null) {
                        list = new ArrayList<>(list2);
                    } else if (list2 != null) {
                        list.addAll(list2);
                    }
                }
                // A null or empty merged list falls through and returns null, the same as modes 0
                // and 1.
                if (!Empty.isEmptyList(list)) {
                    ArrayList<Image> res = new ArrayList<>(list.size());
                    for (BaseTitleMediaModel m : list) {
                        Image img = new Image();
                        img.source = m;
                        img.description = m.title;
                        // Uses the thumbnail or another media item of the model; for example, a
                        // course with title "Yoga" becomes an Image with description "Yoga", the
                        // course as source, and a URL sized to imageSize.
                        img.url = MediaUtils.getImageUrl(m.getThumbOrOtherMedia(), imageSize);
                        res.add(img);
                    }
                    return res;
                }
        }
        // Reached by modes 0 and 1 after their API call, by mode 2 when nothing was found, and by
        // any other mode without an API call.
        return null;
    }

    /**
     * Event for this job; categoryId and mode are filled in by createEvent.
     */
    public static class FavoriteCategoryEvent extends BaseEventIdJobEvent<List<Image>> {

        public String categoryId;
        public int mode;

        public FavoriteCategoryEvent(String eventId) {
            super(eventId);
        }
    }
}
