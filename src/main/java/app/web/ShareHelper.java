package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.birbit.android.jobqueue.JobManager;

import org.greenrobot.eventbus.EventBus;

import content.ActivityAction;
import content.ContentType;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.ui.woym.WOYMActivity;
import de.lorletec.ui.woym.model.WOYM;

/**
 * Sharing of posts, images and pages: the link to share, the share chooser (with the app's own
 * timeline as the first choice when in-app sharing is allowed) and what happens after it.
 */
public final class ShareHelper {
    /** The request code the share chooser is started with. */
    public static final int REQUEST_SHARE = 213;

    private ShareHelper() {
    }

    /** The link to an entry (the entry a comment belongs to, for comments). */
    public static String buildShareText(Object settings, String id, String parentId, Resources resources) {
        return "https://www.portal.example/share/" + (TextUtils.isEmpty(parentId) ? id : parentId);
    }

    public static String buildShareText(Object settings, Object model, Resources resources) {
        return buildShareText(settings, idOf(model), null, resources);
    }

    /** The store page of the app, to share the app itself. */
    public static String getShareUrl(Context context, Object settings) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static String createShareUrl(Context context, Object prefs) {
        return getShareUrl(context, prefs);
    }

    public static void share(Activity activity, Fragment fragment, boolean inAppAllowed, String title, String body, String text,
                             String imageUrl, Object model, String id, MediaContainer media, ContentType type,
                             String userName, String userAvatar) {
        share(activity, fragment, inAppAllowed, title, body, text, imageUrl, model, null, id, media, type, userName, userAvatar);
    }

    /**
     * Opens the share chooser for the text (title, body and link). With in-app sharing allowed the
     * post composer, in share mode, is offered first; the choice comes back as the result of
     * {@link #REQUEST_SHARE}.
     */
    public static void share(Activity activity, Fragment fragment, boolean inAppAllowed, String title, String body, String text,
                             String imageUrl, Object model, WOYM woym, String id, MediaContainer media, ContentType type,
                             String userName, String userAvatar) {
        Activity host = activity != null ? activity : fragment.requireActivity();
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, body, text}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) sb.append('\n');
                sb.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sb.toString());
        Intent chooser = Intent.createChooser(send, null);
        if (inAppAllowed) {
            WOYM post = woym != null ? woym : new WOYM();
            post.shareMode = true;
            post.shareSource = model;
            post.shareActivityType = type;
            if (post.textSpanned == null) post.textSpanned = body;
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{WOYMActivity.intent(host, post)});
        }
        if (fragment != null) {
            fragment.startActivityForResult(chooser, REQUEST_SHARE);
        } else {
            host.startActivityForResult(chooser, REQUEST_SHARE);
        }
    }

    /**
     * After the chooser: a share into the timeline enqueues the share activity with the text typed
     * for it (1, its event follows), a share into another app is done (2); 0 when it was not a share result.
     */
    public static int handleShareResult(Activity activity, Object session, EventBus bus, int requestCode, Intent data,
                                        ContentType type, String id, String requestId, JobManager jobManager) {
        if (requestCode != REQUEST_SHARE) return 0;
        if (data != null && data.getBooleanExtra(WOYMActivity.EXTRA_SHARED, false)) {
            WOYM post = parcel.ParcelableWrapper.unwrap(data.getParcelableExtra(WOYMActivity.EXTRA_WOYM));
            String text = post == null || TextUtils.isEmpty(post.text) ? null : post.text;
            jobManager.addJobInBackground(ActivityJob.builder(requestId).contentType(type).id(id).action(ActivityAction.SHARE).comment(text).build());
            return 1;
        }
        return 2;
    }

    public static int handleResult(Activity activity, Object session, EventBus bus, int requestCode, Intent data,
                                   ContentType type, String id, String requestId, JobManager jobManager) {
        return handleShareResult(activity, session, bus, requestCode, data, type, id, requestId, jobManager);
    }

    private static String idOf(Object model) {
        if (model instanceof de.lorletec.api.modelnoproguard.activity.BaseModel) {
            return ((de.lorletec.api.modelnoproguard.activity.BaseModel) model).getId();
        }
        return model == null ? null : String.valueOf(model);
    }
}
