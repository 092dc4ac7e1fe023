/*
 * Builds, for each search result, a map cluster item paired with normal and selected marker icons,
 * and returns them in input order in one ThumbnailResult keyed by the event id. Icons come from
 * the shared iconsById map when the result's id is already in it; otherwise they come from a
 * bitmap that Glide loads synchronously, and within one run results with the same image URL reuse
 * it. Newly made icons are written back into iconsById under its lock. When no icons come out of
 * these steps, the two default icons are combined, or null is used if either default is missing.
 */
package thumbs;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.jobs.LSJob;
import de.lorletec.core.model.GymMapClusterItem;
import de.lorletec.core.model.poi.MapIcon;
import de.lorletec.core.model.poi.SearchResultPoi;
import images.ImageSize;
import web.MarkerIconSet;

/**
 * Loads the thumbnail of each search result and turns it into marker icons. Icons of an image
 * loaded before (same URL) are reused; results without an image get the default icons.
 */
public class LoadThumbsJob extends LSJob<ThumbnailResult> {

    private final List<SearchResultPoi> results;
    /**
     * This map is shared with the caller, not copied, so every read and write here locks on the
     * map object itself.
     */
    private final HashMap<String, MapIcon> iconsById;
    private final MarkerIconSet.Icon defaultIcon;
    private final MarkerIconSet.Icon defaultIconSelected;
    private final ImageSize size;

    public static class Event extends BaseEventIdJobEvent<ThumbnailResult> {
        public Event(String eventId) {
            super(eventId);
        }
    }

    public LoadThumbsJob(List<SearchResultPoi> results, HashMap<String, MapIcon> iconsById,
                         MarkerIconSet.Icon defaultIcon, MarkerIconSet.Icon defaultIconSelected,
                         ImageSize size, String eventId) {
        super(eventId);
        // A copy, so changes to the caller's list after construction do not change what this job
        // processes.
        this.results = new ArrayList<>(results);
        this.iconsById = iconsById;
        this.defaultIcon = defaultIcon;
        this.defaultIconSelected = defaultIconSelected;
        this.size = size;
    }

    @Override
    protected BaseEventIdJobEvent<ThumbnailResult> createEvent() {
        // The event carries the constructor's eventId, the same key the result gets, so a listener
        // can match the two.
        return new Event(eventId);
    }

    @Override
    protected ThumbnailResult runOperation() throws Throwable {
        List<ThumbnailItem> items = new ArrayList<>();
        // This cache lives only for one run. A failed load stores null, which get cannot tell
        // apart from a missing entry, so a later result with that URL loads it again.
        HashMap<String, MarkerIconSet.Icon> byUrl = new HashMap<>();
        for (SearchResultPoi p : results) {
            MarkerIconSet.Icon icons = null;
            MapIcon known;
            synchronized (iconsById) {
                known = iconsById.get(p.id);
            }
            if (known != null) {
                icons = known.icons;
            } else if (p.imgSrc != null) {
                icons = byUrl.get(p.imgSrc);
                if (icons == null) {
                    icons = load(p.imgSrc);
                    byUrl.put(p.imgSrc, icons);
                }
                if (icons != null) {
                    synchronized (iconsById) {
                        iconsById.put(p.id, new MapIcon(p.imgSrc, icons));
                    }
                }
            }
            // Without an image, or when it fails to load, the default icon.
            if (icons == null) {
                // Takes the normal descriptor from defaultIcon and the selected descriptor from
                // defaultIconSelected; if either default is null, the item gets null icons.
                icons = defaultIcon == null || defaultIconSelected == null ? null
                        : new MarkerIconSet.Icon(defaultIcon.descriptor, defaultIconSelected.descriptorSelected);
            }
            // Every result yields an item, even when its icons are null.
            items.add(new ThumbnailItem(new GymMapClusterItem(p), icons));
        }
        return new ThumbnailResult(eventId, items);
    }

    private MarkerIconSet.Icon load(String url) {
        // Size fallbacks: a missing size or a width of 0 or less gives 64, and a missing height
        // takes the width. A null size gives 64×64, and width 80 with height 0 gives 80×80.
        int w = size == null || size.width <= 0 ? 64 : size.width;
        int h = size == null || size.height <= 0 ? w : size.height;
        try {
            // get() blocks until Glide delivers the bitmap, so this runs on the job's worker
            // thread rather than the main thread.
            Bitmap b = Glide.with(getApplicationContext()).asBitmap().load(url).submit(w, h).get();
            // The selected icon is 1.2 times larger, rounded: 64×64 becomes 77×77, since 76.8
            // rounds to 77.
            Bitmap selected = Bitmap.createScaledBitmap(b, Math.round(w * 1.2f), Math.round(h * 1.2f), true);
            BitmapDescriptor d = BitmapDescriptorFactory.fromBitmap(b);
            return new MarkerIconSet.Icon(d, BitmapDescriptorFactory.fromBitmap(selected));
        } catch (Exception e) {
            return null;
        }
    }
}
