/*
 * Assigns each injected dependency of VideoChat — event bus, Gson, job queue, settings, pusher
 * client and session — to its package-private field through one static setter per field. The
 * no-argument constructor does nothing.
 */
package de.lorletec.ui.messages;

import com.google.gson.Gson;

import de.lorletec.core.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;

import com.birbit.android.jobqueue.JobManager;

import pusher.PusherClient;

import app.contracts.SessionState;

public final class VideoChatInjector {
    public VideoChatInjector() {
    }

    /**
     * Setters overwrite with no checks, so their order is free, but all must run before VideoChat
     * uses the fields in onCreate.
     */
    public static void setEventRegistrar(VideoChat target, EventBus eventRegistrar) {
        target.eventRegistrar = eventRegistrar;
    }

    public static void setGson(VideoChat target, Gson gson) {
        target.gson = gson;
    }

    public static void setJobQueue(VideoChat target, JobManager jobQueue) {
        target.jobQueue = jobQueue;
    }

    public static void setSettings(VideoChat target, AppSettings settings) {
        target.settings = settings;
    }

    public static void setChatRepository(VideoChat target, PusherClient chatRepository) {
        target.chatRepository = chatRepository;
    }

    public static void setSessionManager(VideoChat target, SessionState sessionManager) {
        target.sessionManager = sessionManager;
    }
}
