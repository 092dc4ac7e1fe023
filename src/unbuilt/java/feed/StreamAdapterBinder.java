/*
 * Static setters that place the event bus, image loader, job manager and endpoints into
 * StreamAdapter's package-visible fields. The field names don't match their types: setJobRunner
 * stores an ImageLoader in jobRunner, and setHelper stores ApiEndpoints in helper.
 */
package feed;

import app.contracts.ImageLoader;

import app.web.ApiEndpoints;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.JobManager;

public final class StreamAdapterBinder {
    public static void setEventBus(StreamAdapter streamAdapter, EventBus eventBus) {
        streamAdapter.eventBus = eventBus;
    }

    public static void setJobRunner(StreamAdapter streamAdapter, ImageLoader imageLoader) {
        streamAdapter.jobRunner = imageLoader;
    }

    public static void setJobQueue(StreamAdapter streamAdapter, JobManager jobManager) {
        streamAdapter.jobQueue = jobManager;
    }

    public static void setHelper(StreamAdapter streamAdapter, ApiEndpoints apiEndpoints) {
        streamAdapter.helper = apiEndpoints;
    }
}
