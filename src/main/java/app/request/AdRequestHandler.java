/*
 * Loads ad data for the home screen through the shared request machinery of RequestHandler.
 * loadAds either starts a GetAdDataJob under request kind 4 or answers at once from the popup
 * manager. onGetAd matches the returned event to the stored id and fills the banners. The handler
 * also passes news simple-list results to the callback kept under the news feed's request id.
 */
package app.request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.res.Resources;

import app.contracts.SessionState;
import app.popup.AdPopupManager;
import app.util2.UiUtils;

import de.lorletec.core.jobs.advert.AdResult;
import de.lorletec.core.db.model.FeedType;
import de.lorletec.core.jobs.advert.OnGetAdDataEvent;
import de.lorletec.core.jobs.advert.GetAdDataJob;
import de.lorletec.core.settings.AppSettings;

import news.NewsListRequest;
import news.NewsSimpleListRequest;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.birbit.android.jobqueue.JobManager;
import tracking.TrackingScreen;

import images.ImageSize;

public class AdRequestHandler extends RequestHandler {
    private final AdPopupManager adProvider;
    private final SessionState adConfig;
    /**
     * Built from 0 and a pixel dimension read from resources when the handler is created.
     */
    public final ImageSize adSize;

    public AdRequestHandler(JobManager jobQueue, AppSettings settings, EventBus eventBus, Resources resources, AdPopupManager adProvider, SessionState adConfig) {
        super(jobQueue, settings, eventBus);
        this.adProvider = adProvider;
        this.adConfig = adConfig;

        int dim = UiUtils.getPixelDimension(resources, 2131165464);
        adSize = new ImageSize(0, dim);
    }

    // Ads are fetched from the server at most every 15 minutes, otherwise served from memory.
    public void loadAds(ResultCallback<AdResult> callback) {
        if (settings.isOlderThan("LAST_GET_AD_DATA_TIME", 15 * 60 * 1000)) {
            // The timestamp is saved before the job is queued, so a second call inside the window
            // is served from memory even while the fetch is still running.
            settings.saveTimestampNow("LAST_GET_AD_DATA_TIME");
            // Storing kind 4 again replaces the earlier callback and id, so a response to an
            // earlier request is ignored.
            String id = storeCallback(4, callback);
            jobQueue.addJobInBackground(new GetAdDataJob(false, id));
        } else {
            // The memory path fills only banners, and reports count 0 with fromJob true, just like
            // the job path.
            AdResult result = new AdResult();
            result.banners = adProvider.getAdsForLocation(TrackingScreen.Home);
            callback.onResult(result, 0, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsEvent(NewsListRequest result) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewsSimpleListEvent(NewsSimpleListRequest arg) {
        // Uses the news feed's request id as the slot kind; the raw List cast passes arg.data on
        // without checking its element type.
        ResultCallback cb = getCallback(FeedType.news.getRequestId(), arg);
        if (cb != null) {
            cb.onResult((List) arg.data, arg.count, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAd(OnGetAdDataEvent result) {
        ResultCallback<AdResult> callback = getCallback(4, result);
        // An event without data is dropped, and the callback is not called.
        if (callback != null && result.data != null) {
            // Any banners in the response are replaced by the popup manager's banners for the Home
            // screen.
            result.data.banners = adProvider.getAdsForLocation(TrackingScreen.Home);

            callback.onResult(result.data, 0, true);
        }
    }
}
