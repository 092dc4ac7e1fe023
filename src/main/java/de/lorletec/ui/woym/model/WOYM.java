package de.lorletec.ui.woym.model;

import java.util.ArrayList;
import java.util.List;

import content.ContentType;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;

/**
 * A post the user writes ("What's on your mind"): its text, images, tags and the timelines it is
 * posted to. It may edit an existing post (exists, activityId) or share another entry
 * (shareMode, shareSource).
 */
public class WOYM {
    /** 0 a status post, 1 nutrition, 2 workout, 4 a post that reloads the stream when done. */
    public int type;
    public boolean exists;
    public String activityId;
    public String poiId;
    public String text;
    public CharSequence textSpanned;
    public CharSequence commentSpanned;
    public List<String> tags;
    public List<Image> images;
    /** The streams the post appears in (0 = the global stream). */
    public List<Integer> timelines;
    public boolean shareMode;
    public Object shareSource;
    public ContentType shareActivityType;
    /** Whether the post also shows on the user's profile. */
    public boolean hasProfile = true;

    /** The timelines a share of imported workouts goes to (set by createShareImportStart). */
    public boolean hasGlobal;
    public boolean hasAilean;
    public boolean hasProfessionals;
    public boolean hasGym;
    public boolean hasGymChain;
    /** The app's project (the gym chain's stream), set by createShareImportStart. */
    public String projectId;

    /**
     * Prepares this post as the share of imported workouts (activityIds) to the chosen timelines:
     * 0 global, 10 Ailean, 11 professionals, 2 gym, 1 profile, 3 gym chain.
     */
    public void createShareImportStart(String[] activityIds, app.contracts.SessionState session) {
        type = 2;
        shareMode = true;
        shareSource = activityIds;
        if (poiId == null && session != null && session.getPoi() != null) {
            poiId = session.getPoi().getId();
        }
        if (session != null) {
            projectId = session.getProjectId();
        }
        List<Integer> t = timelines != null ? timelines : new ArrayList<>();
        hasGlobal = t.contains(0);
        hasAilean = t.contains(10);
        hasProfessionals = t.contains(11);
        hasGym = t.contains(2);
        hasProfile = t.contains(1);
        hasGymChain = t.contains(3);
    }

    /** The timelines chosen for this post, as an activity's show target. */
    public de.lorletec.api.modelnoproguard.activity.ShowTargetObject createShowTarget() {
        de.lorletec.api.modelnoproguard.activity.ShowTargetObject target = new de.lorletec.api.modelnoproguard.activity.ShowTargetObject();
        target.global_stream = hasGlobal;
        target.ailean_stream = hasAilean;
        target.professional_stream = hasProfessionals;
        target.poi_stream = hasGym ? poiId : null;
        target.project_stream = hasGymChain ? projectId : null;
        return target;
    }

    /** Adds a picture by its address (uri: a local picture, url: a picture on the web). */
    public void addImage(android.net.Uri uri, String path, String url, boolean isVideo) {
        Image image = new Image();
        image.url = url != null ? url : path != null ? path : uri != null ? uri.toString() : null;
        image.previewUrl = image.url;
        image.isVideo = isVideo;
        addImage(image);
    }

    public void addImage(Image image) {
        if (image == null) return;
        if (images == null) images = new ArrayList<>();
        images.add(image);
    }

    /**
     * Opens the post composer for this post; the callback hears that the post is ready to be
     * written (the composer's result brings the created activity to the activity). A share of
     * imported workouts (createShareImportStart) is stored at once instead: each workout keeps the
     * chosen timelines (show_target, exclude_from_timeline) and is shared into the stream; the
     * callers' screens may close as soon as the callback hears of it.
     */
    public void startCreating(android.app.Activity activity, Object session, Object jobManager, Object bus, Callback callback) {
        if (callback != null) callback.onWoymReady(this);
        if (shareSource instanceof String[] && jobManager instanceof com.birbit.android.jobqueue.JobManager) {
            com.birbit.android.jobqueue.JobManager jobs = (com.birbit.android.jobqueue.JobManager) jobManager;
            String key = java.util.UUID.randomUUID().toString();
            for (String entry : (String[]) shareSource) {
                String id = entry.split(",")[0]; // "id,occurred at (millis)"
                jobs.addJobInBackground(ActivityJob.updateField(id, "show_target", createShowTarget(), key));
                jobs.addJobInBackground(ActivityJob.updateField(id, "exclude_from_timeline", !hasProfile, key));
                jobs.addJobInBackground(new ActivityJob(ContentType.ACTIVITY, id, content.ActivityAction.SHARE, key));
            }
            return;
        }
        de.lorletec.ui.woym.WOYMActivity.launch(activity, this);
    }

    /** Hears about the post: when it is ready to be written and when it was posted (the created activity). */
    public interface Callback {
        default void onWoymReady(WOYM woym) {
        }

        void onWoymUserActivity(UserActivity activity, WOYM woym, String target);
    }

    public interface WoymCallback extends Callback {
        default void onWoymSelected(WOYM woym) {
        }

        default void onWoymEdited(UserActivity activity, WOYM woym, String target) {
        }

        @Override
        default void onWoymReady(WOYM woym) {
            onWoymSelected(woym);
        }

        @Override
        default void onWoymUserActivity(UserActivity activity, WOYM woym, String target) {
            onWoymEdited(activity, woym, target);
        }
    }

    /** A feed that shows the post once it is written (the home feeds). */
    public interface Listener extends Callback {
        default void onNewWoym(WOYM woym) {
        }

        void onWoymPosted(UserActivity activity, WOYM woym, String target);

        @Override
        default void onWoymReady(WOYM woym) {
            onNewWoym(woym);
        }

        @Override
        default void onWoymUserActivity(UserActivity activity, WOYM woym, String target) {
            onWoymPosted(activity, woym, target);
        }
    }
}
