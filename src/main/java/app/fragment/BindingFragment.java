/*
 * Base fragment for a single image page that holds the shown Image and turns user actions into
 * background jobs on the JobManager: rate, like, share, open media, open profile, fetch details
 * and open POI. Each job carries this fragment's requestId. onCreate reads the login state and
 * restores the image, position, width and ad flag. setImage accepts an Image, UserActivity or
 * Media and pushes it to the GalleryListener. The fields settings, jobManager, gsonProvider and
 * sessionProvider are assigned from outside through FragmentFieldInjector, and they must be set
 * before they are used.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import app.request2.MessageRequest;
import app.util2.StringUtils2;
import app.web.ShareHelper;

import app.contracts.FeatureFlags;
import app.contracts.SessionState;

import de.lorletec.R;
import de.lorletec.core.api.interfaces.ActivityApi;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.core.jobs.activity.ConnectToPeerJob;
import de.lorletec.core.jobs.activity.FetchActivityJob;
import de.lorletec.core.jobs.activity.UnlikeActivityJob;
import de.lorletec.core.jobs.media.MediaJob;
import de.lorletec.core.jobs.poi.PoiJob;
import de.lorletec.core.jobs.profile.ProfileUpdateJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.model.common.Image;
import de.lorletec.ui.DeepLinks;
import de.lorletec.ui.base.BaseBindingActivity;
import de.lorletec.ui.base.BaseFragment;
import de.lorletec.ui.dialog.RatingDialog;
import de.lorletec.ui.image.GalleryListener;
import de.lorletec.ui.woym.WOYMDetailActivity;
import de.lorletec.utils.ImageCompat;

import java.util.UUID;

import content.ActivityAction;
import content.ContentType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import parcel.ParcelableWrapper;

/**
 * B is the view binding type that the page inflates.
 */
public class BindingFragment<B extends ViewBinding> extends BaseFragment<B> {
    protected AppSettings settings;
    protected com.birbit.android.jobqueue.JobManager jobManager;
    protected dagger.Lazy<com.google.gson.Gson> gsonProvider;
    protected dagger.Lazy<SessionState> sessionProvider;
    protected Image image;
    protected int position;
    protected boolean loggedIn;
    protected boolean isAd;
    protected GalleryListener imageListener;
    protected int screenWidth;
    protected boolean showSocial;
    /**
     * Random per instance, so every job this fragment queues carries a tag that matchesRequest can
     * compare against incoming events.
     */
    protected String requestId = UUID.randomUUID().toString();

    /**
     * Returns the host's ensureAuthenticated result when the host is a BaseBindingActivity;
     * otherwise returns the loggedIn value cached in onCreate.
     */
    private boolean isHostReady() {
        return getActivity() instanceof BaseBindingActivity ? ((BaseBindingActivity) getActivity()).ensureAuthenticated() : loggedIn;
    }

    public void rateImage(FragmentManager fm) {
        if (!isHostReady()) return;
        // The listener receives (false, false) before rating. It gets (true, !disableLike) back
        // when the image is already rated or when the dialog returns no positive rating.
        imageListener.onSelectionChanged(false, false);

        if (image != null) {
            // An image that is already rated restores the listener state and shows a toast instead
            // of opening the dialog.
            if (image.isRated) {
                imageListener.onSelectionChanged(true, !image.disableLike);
                Toast.makeText(getContext(), R.string.in_profile_ovee_already_rated_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            RatingDialog.show(fm, new RatingDialog.OnRatingListener() {
                @Override
                public void onRated(float rate) {
                    // Any rating above zero queues a RATE job. A rating of zero or less only
                    // restores the listener state.
                    if (rate > 0f) {
                        jobManager.addJobInBackground(new ActivityJob(new ActivityApi.ActivityRequest(image.type, image.id, ActivityAction.RATE, new ActivityApi.RatePostBody(rate)), requestId));
                    } else {
                        imageListener.onSelectionChanged(true, !image.disableLike);
                    }
                }
            });
        }
    }

    public void openMedia() {
        // Unlike rate, like and share, this method checks only the cached loggedIn flag and not
        // isHostReady.
        if (loggedIn) {
            if (image != null) {
                // MEDIA images pass 1 and every other content type passes 0.
                ConnectToPeerJob.launch(getActivity(), image.id, image.type == ContentType.MEDIA ? 1 : 0, jobManager, requestId);
            }
        } else {
            Toast.makeText(getContext(), R.string.user_must_be_logged_in, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareImage(FeatureFlags featureFlags) {
        if (!isHostReady()) return;
        if (image != null) {
            // The share text is built from the feature flags, the image id and the target id.
            String shareText = ShareHelper.buildShareText(featureFlags, image.id, image.targetId, getResources());
            ShareHelper.share(null,
                    this,
                    loggedIn,
                    null,
                    image.description,
                    shareText,
                    image.url,
                    null,
                    image.id,
                    null,
                    image.type,
                    image.ownerName,
                    image.ownerAvatar);
        }
    }

    public void openComments(Activity host) {
        if (image == null) return;
        WOYMDetailActivity.startForTarget(host, image.id);
    }

    public void toggleLike() {
        if (!isHostReady()) return;
        imageListener.onSelectionChanged(false, false);

        if (image != null) {
            // The current isLiked state chooses between unliking and liking. The image's own flag
            // is not changed here.
            sendLike(image.isLiked, image.type, image.id);
        }
    }

    public void openOwnerProfile() {
        if (image != null) {
            openProfile(image.ownerId);
        }
    }

    public void notifyImageChanged() {
        if (imageListener != null && image != null) {
            imageListener.onImageClicked(image, position);
        }
    }

    protected void sendLike(boolean isLiked, ContentType type, String id) {
        // Both branches send the LIKE action; the job class alone decides whether the like is
        // added or removed.
        jobManager.addJobInBackground(isLiked ? new UnlikeActivityJob(new ActivityApi.ActivityRequest(type, id, ActivityAction.LIKE), requestId)
                : new ActivityJob(new ActivityApi.ActivityRequest(type, id, ActivityAction.LIKE), requestId));
    }

    protected void openProfile(String ownerId) {
        // A null or empty owner id is ignored and queues no job.
        if (StringUtils2.isNullOrEmpty(ownerId)) {
            return;
        }

        jobManager.addJobInBackground(ProfileUpdateJob.createJobParams(requestId)
                .setSilent(false)
                .setProfileId(ownerId)
                .build());
    }

    /**
     * An Image is kept as it is, while UserActivity and Media are wrapped in ImageCompat. Setting
     * socialDataLoaded afterwards stops GalleryImageFragment.loadImage from fetching the details
     * again.
     */
    public void setImage(Object item) {
        if (item instanceof Image) {
            image = (Image) item;
        } else if (item instanceof UserActivity) {
            image = new ImageCompat((UserActivity) item);
        } else if (item instanceof Media) {
            image = new ImageCompat((Media) item);
        }
        image.socialDataLoaded = true;
        notifyImageChanged();
    }

    public Image getImage() {
        return image;
    }

    public boolean isAd() {
        return isAd;
    }

    /**
     * MEDIA ids are fetched with MediaJob and all other types with FetchActivityJob.
     */
    protected void fetchImageDetails(ContentType type, String id) {
        if (type == ContentType.MEDIA) {
            jobManager.addJobInBackground(new MediaJob(id, requestId));
        } else {
            jobManager.addJobInBackground(new FetchActivityJob(new ActivityApi.ActivityRequest(type, id), requestId));
        }
    }

    public void setImageListener(GalleryListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setShowSocial(boolean showSocial) {
        this.showSocial = showSocial;
    }

    public void openPoi(String onClickUrl) {
        // Only links classified as POI queue a job; other link types do nothing.
        DeepLinks.LinkType linkType = DeepLinks.LinkType.typeOf(onClickUrl);
        if (linkType == DeepLinks.LinkType.POI) {
            jobManager.addJobInBackground(new PoiJob(onClickUrl, requestId));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // settings must be injected before onCreate runs, because it is dereferenced here.
        loggedIn = settings.isAuthenticated();

        // Arguments take priority, and the saved state is read only when the fragment has no
        // arguments.
        Bundle arguments = getArguments() != null ? getArguments() : savedInstanceState;
        if (arguments != null) {
            // This replaces any image assigned before onCreate with the one unwrapped from the
            // "IMAGE" key.
            image = ParcelableWrapper.unwrap(arguments.getParcelable("IMAGE"));
            position = arguments.getInt("position");
            screenWidth = arguments.getInt("SCREEN_WIDTH");
            isAd = arguments.getBoolean("IS_AD", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loggedIn && image != null) {
            // When handleResult returns 2, the local share count goes up by one and the listener
            // is notified with the updated image.
            if (ShareHelper.handleResult(getActivity(),
                    sessionProvider.get(),
                    eventBus,
                    requestCode,
                    data,
                    image.type,
                    image.id,
                    requestId,
                    jobManager) == 2) {
                image.shareCount += 1;
                imageListener.onImageClicked(image, position);
            }
        }

        // Request code 225 with result data refetches the image details through fetchImageDetails.
        if (requestCode == 225 && data != null && image != null) {
            fetchImageDetails(image.type, image.id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPostEvent(MessageRequest event) {
        // Events for which matchesRequest returns true are ignored; every other event shows the
        // report-sent toast.
        if (event.matchesRequest(getContext(), requestId)) {
            return;
        }
        Toast.makeText(getContext(), getString(R.string.common_report_message_sent), Toast.LENGTH_SHORT).show();
    }
}
