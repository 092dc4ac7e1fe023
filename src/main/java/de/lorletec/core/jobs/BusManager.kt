package de.lorletec.core.jobs

import android.app.Activity
import android.util.Log
import org.greenrobot.eventbus.EventBus
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.contracts.ResultCallback
import app.request.BaseRequest
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.TagConstraint
import java.util.UUID

/**
 * Use this per Activity / Fragment to post events bound to its lifecycle
 */
class BusManager(val bus: EventBus, val jobManager: JobManager) {

    /**
     * Starts true so addJob, postEvent and the lifecycle callbacks do nothing until attach runs.
     */
    private var released = true
    private var mTag: String? = null
    private var subscriber: Any? = null
    private var activity: Activity? = null

    /**
     * Created on first read and then kept. Until then tag is null, and cancelJobs cancels nothing.
     */
    val uniqueTag: String get() {
        if (mTag == null) {
            mTag = UUID.randomUUID().toString()
        }
        return mTag!!
    }

    private fun attachLifecycle(subscriber: Any, lifecycleOwner: LifecycleOwner) {
        // A second attach keeps the first subscriber and observer. attach still resets released
        // and registers again afterwards.
        if (activity != null) {
            // already attached: silently return
            return
        }
        this.subscriber = subscriber
        if (lifecycleOwner is Activity) {
            activity = lifecycleOwner
        } else if (lifecycleOwner is Fragment) {
            // requireActivity throws if the fragment is not attached to an activity yet.
            activity = lifecycleOwner.requireActivity()
        } else {
            throw IllegalArgumentException("lifecycleOwner must be either Activity or Fragment")
        }
        // addObserver replays onCreate/onStart at once for an owner that is already started. On
        // the first attach released is still true at that point, so those replayed calls do
        // nothing.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                if (DEBUG) Log.d(TAG, "onCreate: $owner")
                registerSubscriber()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (DEBUG) Log.d(TAG, "onDestroy: $owner")
                release()
            }

            override fun onStart(owner: LifecycleOwner) {
                if (DEBUG) Log.d(TAG, "onStart: $owner")
                registerSubscriber()
            }

            // Stop unregisters and a later start registers again, so the subscriber is on the bus
            // only while the owner is started.
            override fun onStop(owner: LifecycleOwner) {
                if (DEBUG) Log.d(TAG, "onStop: $owner")
                unregisterSubscriber()
            }
        })
    }

    private fun registerSubscriber() {
        if (released) {
            return
        }
        subscriber?.let {
            // register runs only when not registered yet. unregisterSubscriber mirrors this with
            // unregister, which runs only when registered.
            if (!bus.isRegistered(it)) {
                bus.register(it)
            }
        }
    }

    private fun unregisterSubscriber() {
        subscriber?.let {
            if (bus.isRegistered(it)) {
                bus.unregister(it)
            }
        }
    }

    /**
     * Add [job] to manager unless released.
     */
    fun addJob(job: Job?) {
        if (job != null && !released) {
            jobManager.addJobInBackground(job)
        }
    }

    /**
     * Setup bus
     */
    fun attach(lifecycleOwner: LifecycleOwner, subscriber: Any) {
        if (DEBUG) Log.d(TAG, "attach: $lifecycleOwner")
        attachLifecycle(subscriber, lifecycleOwner)
        // Set after attachLifecycle, so the call below makes the first registration.
        released = false
        registerSubscriber()
    }

    /**
     * Cancel all jobs tagged with [uniqueTag]
     */
    fun cancelJobs() {
        mTag?.let {
            jobManager.cancelJobsInBackground(null, TagConstraint.ANY, it)
        }
    }

    /**
     * Post event on the bus.
     */
    fun <T> postEvent(event: BaseRequest<T>) = postEventWithCallback(event)


    /**
     * @see [postEvent]
     */
    fun <T> postEventWithCallback(event: BaseRequest<T>, callback: ResultCallback<Boolean>? = null): Boolean {
        // Returns true without calling callback when released or when isFor rejects the event.
        // The callback only ever sees the value from post.
        if (!released && event.isFor(activity, mTag)) {
            val deliver = event.post(activity)
            // if someone wants the result -> notify him
            callback?.onSuccess(deliver)
            return deliver
        }
        //TODO: what's better here?
        return true
    }

    /**
     * True when [event] must be skipped: the manager is released or the event is not for this screen's tag (the
     * callers return on true).
     */
    fun <T> canDeliver(event: BaseRequest<T>): Boolean {
        // A released manager reports true without consulting the event.
        if (released) {
            return true
        }
        return !event.isFor(activity, mTag)
    }

    /**
     * Release our usage of this bus and his jobs
     */
    fun release() {
        if (DEBUG) {
            Log.d(TAG, "release: ")
        }
        // Jobs are cancelled first. After this, released stays true until the next attach, which
        // blocks new jobs and re-registration from onStart.
        cancelJobs()
        released = true
        unregisterSubscriber()
    }


    /** The tag of this manager's jobs and events ([uniqueTag]). */
    fun getTag(): String = uniqueTag

    /** Stops this manager's jobs and bus registration ([release]). */
    fun detach() = release()

    /**
     * @see [EventBus.removeStickyEvent]
     */
    fun <T> removeStickyEvent(eventType: Class<T>) {
        bus.removeStickyEvent(eventType)
    }

    /**
     * @see [EventBus.postSticky]
     */
    fun postSticky(event: Any) {
        bus.postSticky(event)
    }

    /** True when [event] is not for this screen (see [canDeliver]). */
    fun <T> isIgnored(event: BaseRequest<T>): Boolean = canDeliver(event)

    /** True when [event] is not for this screen or failed. */
    fun <T> hasError(event: BaseRequest<T>): Boolean = isIgnored(event) || event.hasError()

    companion object {
        private const val TAG = "DBG.BusManager"
        private val DEBUG = false
    }


}

/** The tag of this manager's jobs and events ([BusManager.uniqueTag]) under the names the screens use. */
@get:JvmName("tagOf")
val BusManager.tag: String get() = uniqueTag
