package de.lorletec.ui.woym;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.os.BundleCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import adapters.StreamsAdapterLS;
import app.request.SessionStore;
import content.ContentType;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.stream.StreamCommentsJob;
import de.lorletec.ui.home.model.StreamItem;
import feed.StreamController;
import parcel.ParcelableWrapper;

/**
 * What the post detail screen shows: one entry (with its comments) or a list of entries (a
 * member's photos, a day's photos), taken from the intent or from the shared storage the opening
 * screen put them in. It fills the screen's stream controller and loads missing comments.
 */
public class WoymDetailHandler {
    private final Bundle extras;
    private final View progress;
    private final SessionStore storage;
    private final String eventId;

    private StreamItem item;
    private List<StreamItem> items;
    private ArrayList<StreamItem> comments;
    private boolean commentsInside;
    private String sharedKey;
    private boolean listMode;
    private StreamsAdapterLS adapter;

    private WoymDetailHandler(Bundle extras, View progress, SessionStore storage, String eventId) {
        this.extras = extras;
        this.progress = progress;
        this.storage = storage;
        this.eventId = eventId;
    }

    public static WoymDetailHandler create(Activity activity, Bundle extras, View progress, SessionStore storage, String eventId) {
        WoymDetailHandler handler = new WoymDetailHandler(extras, progress, storage, eventId);
        handler.item = ParcelableWrapper.unwrap(BundleCompat.getParcelable(extras, "EXTRA_MODEL", Parcelable.class));
        handler.comments = ParcelableWrapper.unwrap(BundleCompat.getParcelable(extras, "EXTRA_MODEL_COMMENTS", Parcelable.class));
        return handler;
    }

    public void setCommentsInside(boolean commentsInside) {
        this.commentsInside = commentsInside;
    }

    /** The opening screen's data: one entry, or a list of entries. */
    @SuppressWarnings("unchecked")
    public void setSharedKey(String sharedKey) {
        this.sharedKey = sharedKey;
        Object data = sharedKey == null || storage == null ? null : storage.get(sharedKey);
        if (data instanceof StreamItem) {
            item = (StreamItem) data;
        } else if (data instanceof List) {
            items = new ArrayList<>((List<StreamItem>) data);
            listMode = true;
            if (item == null && !items.isEmpty()) item = items.get(0);
        }
        if (item != null && extras.getBoolean("EXTRA_SHOW_CHILDREN", false) && item.childs != null && !item.childs.isEmpty()) {
            items = new ArrayList<>(item.childs);
            listMode = true;
        }
    }

    public boolean hasDetailId() {
        return getDetailId() != null;
    }

    public String getDetailId() {
        return item == null ? null : item.id;
    }

    public boolean isListMode() {
        return listMode;
    }

    public List<StreamItem> getStreamItems() {
        return items;
    }

    public StreamItem getCurrentItem() {
        return item;
    }

    public boolean isRecyclerEnabled() {
        return true;
    }

    public Integer getPageSize() {
        return listMode ? 50 : 20;
    }

    /** No view below the list. */
    public View getFooter() {
        return null;
    }

    /** Shows the comments the opening screen handed over. */
    public void loadModelComments() {
        if (item == null || comments == null || adapter == null) return;
        HashMap<String, ArrayList<StreamItem>> map = new HashMap<>();
        map.put(item.id, comments);
        adapter.setCommentsMap(map);
    }

    /** A member's photos: the tapped one first, then the following ones. */
    public void setList(StreamItem model, List<StreamItem> list, String profileId, String profileName, String profileAvatar) {
        item = model;
        items = new ArrayList<>();
        items.add(model);
        if (list != null) items.addAll(list);
        listMode = true;
    }

    /** The entry loaded by id (or handed over), with the comments known so far. */
    public void setData(StreamItem model, ArrayList<StreamItem> comments, Object source) {
        this.item = model;
        if (comments != null) this.comments = comments;
        if (!listMode) items = null;
    }

    public void attachAdapter(StreamsAdapterLS adapter) {
        this.adapter = adapter;
    }

    /** The job that loads further pages of the opening screen's list (it left it in the shared storage). */
    public BaseJob findJob(String id, Integer page) {
        Object job = sharedKey == null || storage == null ? null : storage.get(sharedKey + "_job");
        return job instanceof BaseJob && page != null && page > 1 ? (BaseJob) job : null;
    }

    /** A page of rows arrived. */
    public void onItemsBuilt() {
        if (progress != null) progress.setVisibility(View.GONE);
    }

    /** A tap on a row: only the entries of a list open something (their own detail). */
    public boolean onItemTouched(StreamItem touched) {
        return !listMode;
    }

    /**
     * Fills the controller: its rows, comments on the entry go to it, and comments it has but
     * that are not loaded yet (or the answers to handed-over comments) are requested.
     */
    public void bindComments(StreamController controller, boolean loadDetails) {
        if (item == null) return;
        controller.setTarget(ContentType.ACTIVITY, item.id, null);
        controller.setItems(listMode && items != null ? items : Collections.singletonList(item), true);
        ArrayList<String> ids = new ArrayList<>();
        if (comments != null) {
            HashMap<String, ArrayList<StreamItem>> map = new HashMap<>();
            map.put(item.id, comments);
            controller.setCommentsMap(map);
            // the answers to the handed-over comments are loaded, to show below them
            for (StreamItem comment : comments) {
                if (comment.commentsCount > 0) ids.add(comment.id);
            }
        } else if (!listMode && !item.commentsLoaded && item.commentsCount > 0 && !loadDetails) {
            ids.add(item.id);
        }
        if (!ids.isEmpty()) {
            controller.enqueueJob(new StreamCommentsJob(ids, controller.imageSizes.imageSize, controller.imageSizes.padding, eventId));
        }
        if (!loadDetails && progress != null) progress.setVisibility(View.GONE);
    }

    /** The opening screen gets the changed entry back through the shared storage. */
    public void onPause() {
        if (sharedKey != null && storage != null && item != null && !listMode) {
            storage.put(sharedKey, item);
        }
    }
}
