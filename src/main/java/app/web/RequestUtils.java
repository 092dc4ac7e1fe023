/*
 * Turns objects into OkHttp JSON request bodies through Gson, and maps content objects to a
 * ContentType by their runtime type.
 */
package app.web;

import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.model.Photomission;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;

import app.api.QueryUtils;
import content.ContentType;
import app.logging.Logger;

public class RequestUtils {

    @Deprecated
    public static okhttp3.RequestBody toJsonBody(Object object) {
        // Returns null for null input, and for any Throwable during serialization or body creation
        // after logging it, so callers must handle a null body.
        if (object == null) return null;
        try {
            return QueryUtils.toRequestBody(DefaultGson.build().toJson(object));
        } catch (Throwable t) {
            Logger.logException(t);
        }
        return null;
    }

    /**
     * Creates a field param request.
     *
     * @param original optional
     */
    public static okhttp3.RequestBody createRequest(String name, Object object, Object original, String... diffValue) {
        // diffFieldParams prepares the field params from name, object, original and diffValue; the
        // result is serialized by toJsonBody, which can return null.
        return toJsonBody(QueryUtils.diffFieldParams(name, object, original, diffValue));
    }

    public static ContentType getActivityType(Object item) {
        if (item == null) {
            return ContentType.UNKNOWN;
        }

        // Checks run in order and the first matching type wins. Photomission maps to EVENT, and
        // null or any unlisted type gives UNKNOWN.
        if (item instanceof News) {
            return ContentType.NEWS;
        } else if (item instanceof Poi) {
            return ContentType.POI;
        } else if (item instanceof Photomission) {
            return ContentType.EVENT;
        } else if (item instanceof UserActivity) {
            return ContentType.ACTIVITY;
        } else if (item instanceof Media) {
            return ContentType.MEDIA;
        } else if (item instanceof Profile) {
            return ContentType.PROFILE;
        } else if (item instanceof Course) {
            return ContentType.COURSES;
        } else {
            return ContentType.UNKNOWN;
        }
    }

}
