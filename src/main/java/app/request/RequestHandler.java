/*
 * Starts background API jobs for categories, countries and services and receives their results on
 * the EventBus, passing them back through ResultCallback. Each request kind is an integer: a
 * request stores a fresh random id for its kind and passes it to the job, and each event handler
 * compares the event's requestId so only the latest request is answered. Single-callback kinds
 * keep one callback in callbacks, while countries, project data and news cities queue callbacks in
 * pendingQueues and flush them once. Where settings timestamps say a cached list is still fresh,
 * the answer comes straight from ListUtils without a job.
 */
package app.request;

import android.content.res.Resources;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.projectstate.ListUtils;
import app.util2.StringUtils2;

import de.lorletec.api.model.ProjectSettingsLoadResult;
import de.lorletec.core.db.model.CategoryDB;
import de.lorletec.core.db.model.Country;
import de.lorletec.api.modelnoproguard.base.PoiSimple;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.jobs.category.CategoryListJob;
import de.lorletec.core.jobs.news.NewsCitiesJob;
import de.lorletec.core.jobs.project.ProjectServicesJob;
import de.lorletec.core.jobs.user.CountriesJob;
import de.lorletec.core.settings.AppSettings;

import projectevents.ProjectDataEvent;
import projectevents.ServicesEvent;
import poi.PoiListEvent;
import categorydata.CategoryListEvent;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import content.ContentKind;
import content.ContentSection;

import project.DefaultService;
import app.request.BaseRequest;

import org.greenrobot.eventbus.ThreadMode;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;

public class RequestHandler {
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * One slot per request kind in each array; a new request of a kind overwrites the previous id,
     * so the older job's response no longer matches and is dropped.
     */
    protected SparseArray<ResultCallback<?>> callbacks;
    protected SparseArray<String> requestIds;
    protected SparseArray<Object> results;
    protected JobManager jobQueue;
    protected AppSettings settings;

    /**
     * Mirrors the saved watermark setting, so an unchanged logo is not saved again.
     */
    private AtomicReference<String> logoWatermark;
    private AtomicBoolean logoLoading;
    /**
     * Callbacks waiting on queue-based kinds, such as 107, 108 and 109; each queue is removed
     * whole when its response arrives.
     */
    private ConcurrentHashMap<Integer, ConcurrentLinkedQueue<ResultCallback>> pendingQueues;

    public RequestHandler(JobManager jobQueue, AppSettings settings, EventBus eventBus) {
        this.jobQueue = jobQueue;
        this.settings = settings;
        // EventBus throws if an object registers twice, so it registers only when not already
        // registered.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        callbacks = new SparseArray<>();
        results = new SparseArray<>();
        requestIds = new SparseArray<>();
        logoWatermark = new AtomicReference<>(settings.getString("APP_LOGO_WATERMARK", ""));
        logoLoading = new AtomicBoolean(false);
        pendingQueues = new ConcurrentHashMap<>();
    }

    protected <T> ResultCallback<T> getCallback(int kind, BaseRequest r) {
        // The id is not cleared here, so several events carrying the same id, such as a cached
        // result followed by a network result, each reach the callback.
        String id = requestIds.get(kind);
        return (id != null) && id.equals(r.requestId) ? (ResultCallback<T>) callbacks.get(kind) : null;
    }

    public void loadCategories(ContentSection section, ContentKind kind, boolean forceLoad, String start, ResultCallback<List<CategoryDB>> cb) {
        // The section is kept as extra data under kind 100; every category load shares this one
        // slot.
        String id = storeCallbackWithData(100, cb, section);
        jobQueue.addJobInBackground(CategoryListJob.builder(id)
                .section(section)
                .forceLoad(forceLoad)
                .kind(kind)
                .start(start)
                .fields("title,desc,order_number,parent,project,sub_project,sub_sub_project,poi_department")
                .build());
    }

    protected String storeCallback(int kind, ResultCallback cb) {
        callbacks.put(kind, cb);
        // A new random id per call makes an earlier request of the same kind stale.
        String id = UUID.randomUUID().toString();
        requestIds.put(kind, id);
        return id;
    }

    protected String storeCallbackWithData(int kind, ResultCallback cb, Object data) {
        callbacks.put(kind, cb);
        // A null value leaves any earlier results entry for this kind in place.
        if (data != null) {
            results.put(kind, data);
        }
        String id = UUID.randomUUID().toString();
        requestIds.put(kind, id);
        return id;
    }

    // Returns false and forgets the id when the response belongs to the current request.
    protected boolean isStaleResponse(int kind, BaseRequest result) {
        String id = requestIds.get(kind);
        if ((id != null) && id.equals(result.requestId)) {
            // Removing the id makes the match one-shot: a second event with the same id then
            // counts as stale.
            requestIds.remove(kind);
            return false;
        }
        return true;
    }

    /**
     * Every outstanding request id is passed to jobQueue.cancelJobsInBackground before the ids are cleared. Responses
     * that arrive later find no id and are ignored.
     */
    public void clearAll() {
        callbacks.clear();
        results.clear();
        ArrayList<String> jobIds = new ArrayList<>();
        for (int i = 0; i < requestIds.size(); i++) {
            jobIds.add(requestIds.valueAt(i));
        }

        if (!jobIds.isEmpty()) {
            // The ids are passed as tags with TagConstraint.ANY, so any job carrying at least one
            // of them is cancelled.
            jobQueue.cancelJobsInBackground(null, TagConstraint.ANY, jobIds.toArray(new String[0]));
        }
        requestIds.clear();
        // Queued callbacks are dropped and will never be called.
        pendingQueues.clear();
    }

    public void loadCountries(boolean forceLoadCountries, boolean forceLoadLanguages, ResultCallback<List<Country>> callback) {
        // With forceLoadCountries the cache is skipped. Otherwise the cached list is delivered
        // first, and a job runs only when the cache is empty or the language refresh is due.
        if (forceLoadCountries) {
            String id = addCallback(108, callback, true);
            jobQueue.addJobInBackground(new CountriesJob(id));
        } else {
            ListUtils.getCountries(new ResultCallback<List<Country>>() {
                @Override
                public void onResult(List<Country> arr, int count, boolean fromJob) {
                    // An empty cache is treated as a miss, and the callback waits for the job
                    // result.
                    if (arr.isEmpty()) {
                        String id = addCallback(108, callback, true);
                        jobQueue.addJobInBackground(new CountriesJob(id));
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(arr, count, fromJob);
                    }

                    // claimIfExpired limits this to one refresh per hour. The callback is queued
                    // again, so it runs twice: once with the cached list and once with the job's
                    // list.
                    if (forceLoadLanguages && settings.claimIfExpired("COUNTRY_LANG_LOADED", ONE_HOUR_MILLIS)) {
                        String id = addCallback(108, callback, true);
                        jobQueue.addJobInBackground(new CountriesJob(id));
                    }
                }
            });
        }
    }

    public void loadPoiCategories(Resources r, ResultCallback<List<CategoryDB>> callback) {
        // A non-empty cache is delivered first with fromJob false; if the data is also stale, the
        // same callback is called a second time through loadCategories.
        List<CategoryDB> cached = CategoryDB.getPoiCategoriesWithTags(r);
        if (!StringUtils2.isEmpty(cached)) {
            callback.onResult(cached, 1, false);
        }
        if (settings.isStaleAfterTenMinutes("CATEGORIES_POI")) {
            loadCategories(ContentSection.poi, null, false, null, callback);
        }
    }

    public void loadServices(ResultCallback<ArrayList<ServiceItem>> callback) {
        // A fresh cache answers at once with count 1 and fromJob false; otherwise a job runs under
        // kind 105 and its result arrives in onGetDefaultProjectServicesEvent.
        if (!settings.isServicesStale()) {
            callback.onResult(ListUtils.getServices(), 1, false);
            return;
        }
        String id = storeCallbackWithData(105, callback, null);
        jobQueue.addJobInBackground(new ProjectServicesJob(id));
    }

    /**
     * The method has an empty default body, so a callback can be created without overriding it.
     * Count is 1 for most list results here, 0 for ads and the server count for news.
     */
    public interface ResultCallback<T> {
        default void onResult(T result, int count, boolean fromJob) {
        }
    }

    /**
     * Calls the callback before saving the list and the "POI" timestamp, so the caller sees the
     * data first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiListEvent(PoiListEvent arg) {
        ResultCallback<ArrayList<PoiSimple>> cb = getCallback(104, arg);
        if (cb == null) {
            return;
        }
        ArrayList<PoiSimple> list = PoiSimple.fromList(arg.data);
        cb.onResult(list, 1, true);
        ListUtils.savePois(list);
        settings.saveTimestampNow("POI");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProjectDataEvent(ProjectDataEvent arg) {
        // The id is checked but not removed, so later project events with the same id are handled
        // again.
        String rId = requestIds.get(107);
        if ((rId == null) || (!rId.equals(arg.requestId))) {
            return;
        }
        ProjectSettingsLoadResult result = arg.data;
        // Any missing link in the chain to the logo gives "", and "" is then stored as the
        // watermark.
        String logo = result != null && result.project != null && result.project.settings != null && result.project.settings.logo != null ? result.project.settings.logo.cloudinary_id : "";
        if (!logoWatermark.get().equals(logo)) {
            settings.saveString("APP_LOGO_WATERMARK", logo);
            logoWatermark.set(logo);
        }
        // The timestamp is saved even when the logo is unchanged, which marks the data as checked.
        settings.saveTimestampNow("APP_LOGO_WATERMARK_TIME");
        logoLoading.set(false);

        // Removing the queue before going through it ensures each queued callback is called only
        // once for this response.
        ConcurrentLinkedQueue<ResultCallback> pending = pendingQueues.remove(107);
        if (!StringUtils2.isEmpty(pending)) {
            for (ResultCallback<String> callback : pending) {
                callback.onResult(logo, 1, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCategoryListEvent(CategoryListEvent arg) {
        ResultCallback<List<CategoryDB>> cb = getCallback(100, arg);
        if (cb != null) {
            // fromJob is true only when the data did not come from the cache.
            cb.onResult(arg.data, 1, !arg.fromCache);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDefaultProjectServicesEvent(ServicesEvent arg) {
        ResultCallback<ArrayList<ServiceItem>> cb = getCallback(105, arg);
        if (cb == null) {
            return;
        }
        ArrayList<ServiceItem> serviceItems = new ArrayList<>();
        // Null or empty data still saves an empty list and a new timestamp, and the callback
        // receives an empty list.
        if (!StringUtils2.isEmpty(arg.data)) {
            for (DefaultService data : arg.data) {
                serviceItems.add(new ServiceItem(data));
            }
        }
        ListUtils.saveServices(serviceItems);
        settings.saveLastGetServicesTime();
        cb.onResult(serviceItems, 1, true);
    }

    /**
     * Without a threadMode, EventBus runs this on the thread that posted the event, not the main
     * thread.
     */
    @Subscribe
    public void onGetNewsCitiesEvent(NewsCitiesJob.NewsCitiesEvent arg) {
        if (isStaleResponse(109, arg)) {
            return;
        }
        settings.saveTimestampNow("EVENTS_CITIES");
        // The queue may be null when no callback was waiting; ListUtils receives it as it is,
        // together with the cities to save.
        ListUtils.saveEventCities(arg.data, pendingQueues.remove(109));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCountriesJobEvent(CountriesJob.CountriesEvent arg) {
        String mapId = requestIds.get(108);
        if ((mapId == null) || (!mapId.equals(arg.requestId))) {
            return;
        }

        // The id is removed before the queue is flushed, so a repeated event with the same id is
        // ignored.
        requestIds.remove(108);
        ConcurrentLinkedQueue<ResultCallback> list = pendingQueues.remove(108);
        if (!StringUtils2.isEmpty(list)) {
            for (ResultCallback<List<Country>> callback : list) {
                callback.onResult(arg.data, 1, true);
            }
        }
    }

    // Queues the callback for the request kind and, if asked, assigns a new request id.
    private String addCallback(int kind, ResultCallback cb, boolean storeRequest) {
        // A null callback is not queued, but a new id can still be stored. If two calls come in
        // before a response, both callbacks are queued under the second id, and the second job's
        // response reaches both.
        if (cb != null) {
            ConcurrentLinkedQueue<ResultCallback> list = pendingQueues.get(kind);
            if (list == null) {
                list = new ConcurrentLinkedQueue<>();
                pendingQueues.put(kind, list);
            }
            list.add(cb);
        }

        // With storeRequest false, no id changes and null is returned.
        if (storeRequest) {
            String id = UUID.randomUUID().toString();
            requestIds.put(kind, id);
            return id;
        }
        return null;
    }
}
