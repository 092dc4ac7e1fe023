package app.projectstate;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.lorletec.core.db.model.BlockedProfile;
import de.lorletec.core.db.model.Country;
import de.lorletec.core.db.model.FavoritePoi;
import de.lorletec.core.db.model.ProjectData;
import de.lorletec.core.db.model.SportTypeSelectListener;
import de.lorletec.core.db.model.UserProfile;

/**
 * The lists and single rows the app keeps in its database: the stored profile and project, the
 * profile's favorites, followers and blocked profiles, and the country list.
 */
public final class ListUtils {

    private static List<Country> countries;

    private ListUtils() {
    }

    /** The stored profile, or null. */
    public static UserProfile loadUserProfile() {
        return SQLite.select().from(UserProfile.class).querySingle();
    }

    /** A fresh copy of the stored profile with that id (null: any), or null. */
    public static UserProfile findProfile(String id) {
        UserProfile profile = loadUserProfile();
        return profile != null && (id == null || id.equals(profile.id)) ? profile : null;
    }

    /** The stored project data, or null. */
    public static ProjectData loadProjectData() {
        return SQLite.select().from(ProjectData.class).querySingle();
    }

    /** Replaces the stored favorites with the list. */
    public static void syncFavorites(List<FavoritePoi> list) {
        Delete.table(FavoritePoi.class);
        for (FavoritePoi f : list) {
            f.save();
        }
    }

    /** Replaces the stored blocked profiles with the list. */
    public static void syncBlocking(List<BlockedProfile> list) {
        Delete.table(BlockedProfile.class);
        for (BlockedProfile b : list) {
            b.save();
        }
    }

    /** Replaces the stored followers with the list. */
    public static void syncFollowers(List<SportTypeSelectListener> list) {
        Delete.table(SportTypeSelectListener.class);
        for (SportTypeSelectListener f : list) {
            f.save();
        }
    }

    /** The stored brand settings row (see BrandThemeController), or null. */
    public static de.lorletec.core.db.model.AppSettings getCachedSettings() {
        return SQLite.select().from(de.lorletec.core.db.model.AppSettings.class).querySingle();
    }

    /** Forgets the lists held in memory. */
    public static void clearCache() {
        countries = null;
    }

    public static void saveCountries(List<Country> list) {
        Delete.table(Country.class);
        if (list != null) {
            for (Country c : list) {
                c.id = c.code;
                c.save();
            }
        }
        countries = list == null ? null : new ArrayList<>(list);
        sort(countries);
    }

    /** The stored countries, sorted by name; empty when none are stored. */
    public static List<Country> getSavedCountries() {
        if (countries == null) {
            countries = SQLite.select().from(Country.class).queryList();
            sort(countries);
        }
        return countries;
    }

    /** The project of the country with the given code, or null. */
    public static String findCountryProject(String code) {
        for (Country c : getSavedCountries()) {
            if (c.code != null && c.code.equals(code)) {
                return c.project;
            }
        }
        return null;
    }

    /** Sorts countries by name (null list and names allowed). */
    public static void sort(List<Country> list) {
        if (list == null) {
            return;
        }
        Collections.sort(list, (a, b) -> {
            String x = a.name == null ? "" : a.name;
            String y = b.name == null ? "" : b.name;
            return x.compareToIgnoreCase(y);
        });
    }

    /** Hands the stored countries (sorted; empty when none) to the callback. */
    public static void getCountries(app.request.RequestHandler.ResultCallback<List<Country>> callback) {
        callback.onResult(getSavedCountries(), 1, false);
    }

    /** The stored default services of the project. */
    public static ArrayList<de.lorletec.core.db.model.ServiceItem> getServices() {
        return new ArrayList<>(SQLite.select().from(de.lorletec.core.db.model.ServiceItem.class).queryList());
    }

    /** Replaces the stored services with the list. */
    public static void saveServices(List<de.lorletec.core.db.model.ServiceItem> list) {
        Delete.table(de.lorletec.core.db.model.ServiceItem.class);
        for (de.lorletec.core.db.model.ServiceItem item : list) {
            item.save();
        }
    }

    /** Replaces the stored studios with the list. */
    public static void savePois(List<de.lorletec.api.modelnoproguard.base.PoiSimple> list) {
        Delete.table(de.lorletec.api.modelnoproguard.base.PoiSimple.class);
        for (de.lorletec.api.modelnoproguard.base.PoiSimple p : list) {
            p.save();
        }
    }

    private static List<String> eventCities;

    /** Keeps the cities with events and hands them to the waiting callbacks. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void saveEventCities(List<String> cities, java.util.Collection<app.request.RequestHandler.ResultCallback> callbacks) {
        eventCities = cities == null ? new ArrayList<>() : new ArrayList<>(cities);
        if (callbacks != null) {
            for (app.request.RequestHandler.ResultCallback cb : callbacks) {
                cb.onResult(eventCities, 1, true);
            }
        }
    }

    public static List<String> getEventCities() {
        return eventCities;
    }

    /**
     * Replaces the stored one-time offers with the offers of the list, one row per screen (or key)
     * of an offer; the display times of offers kept are carried over.
     */
    public static List<de.lorletec.core.db.model.MediaItem> toMediaItems(List<app.offer.OfferItem> offers) {
        List<de.lorletec.core.db.model.MediaItem> old = SQLite.select().from(de.lorletec.core.db.model.MediaItem.class).queryList();
        Delete.table(de.lorletec.core.db.model.MediaItem.class);
        List<de.lorletec.core.db.model.MediaItem> result = new ArrayList<>();
        if (offers == null) return result;
        for (app.offer.OfferItem offer : offers) {
            List<Object> targets = new ArrayList<>();
            if (offer.display_locations != null) targets.addAll(offer.display_locations);
            if (offer.key != null) targets.add(offer.key);
            for (Object target : targets) {
                de.lorletec.core.db.model.MediaItem m = new de.lorletec.core.db.model.MediaItem();
                m.id = offer._id + "|" + target;
                m.adId = offer._id;
                m.title = offer.title;
                m.url = offer.url;
                if (offer.media != null) {
                    m.cloudinaryName = offer.media.cloudinary_name;
                    m.cloudinaryId = offer.media.cloudinary_id;
                }
                if (target instanceof tracking.TrackingScreen) {
                    m.location = (tracking.TrackingScreen) target;
                } else {
                    m.key = (String) target;
                }
                m.startDate = offer.start;
                m.endDate = offer.end;
                m.repeatDays = offer.repeat_days;
                for (de.lorletec.core.db.model.MediaItem o : old) {
                    if (o.id != null && o.id.equals(m.id)) m.lastShown = o.lastShown;
                }
                m.save();
                result.add(m);
            }
        }
        return result;
    }

    public static void deleteOffers(List<de.lorletec.core.db.model.MediaItem> offers) {
        for (de.lorletec.core.db.model.MediaItem m : offers) {
            m.delete();
        }
    }

    /** The stored offers of a screen, handed to the callback on the main thread. */
    public static void loadOffersForLocation(tracking.TrackingScreen location,
            com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback<de.lorletec.core.db.model.MediaItem> callback) {
        callback.onListQueryResult(null, SQLite.select().from(de.lorletec.core.db.model.MediaItem.class)
                .where(de.lorletec.core.db.model.MediaItem.LOCATION.eq(location)).queryList());
    }

    /** The stored offers of a key, handed to the callback on the main thread. */
    public static void loadOffersForKey(String key,
            com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction.QueryResultListCallback<de.lorletec.core.db.model.MediaItem> callback) {
        callback.onListQueryResult(null, SQLite.select().from(de.lorletec.core.db.model.MediaItem.class)
                .where(de.lorletec.core.db.model.MediaItem.KEY.eq(key)).queryList());
    }
}
