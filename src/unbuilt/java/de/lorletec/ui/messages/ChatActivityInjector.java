/*
 * Assigns each dependency of ChatActivity to its field through static setters. The setter named
 * for an event bus stores a BrandThemeController in themeController, and the state setter stores
 * an Analytics instance in analytics.
 */
package de.lorletec.ui.messages;

import app.brand.Analytics;
import app.brand.BrandThemeController;

import com.birbit.android.jobqueue.JobManager;

import pusher.PusherClient;

import app.contracts.SessionState;

public final class ChatActivityInjector {
    public ChatActivityInjector() {
    }

    public static void setChatActivityEventBus(ChatActivity target, BrandThemeController eventRegistrar) {
        target.themeController = eventRegistrar;
    }

    /**
     * Like every setter here, it assigns straight to the field with no null check, so a later call
     * replaces an earlier value.
     */
    public static void setChatActivityJobQueue(ChatActivity target, JobManager jobQueue) {
        target.jobManager = jobQueue;
    }

    public static void setChatActivityState(ChatActivity target, Analytics state) {
        target.analytics = state;
    }

    public static void setChatActivityRepository(ChatActivity target, PusherClient repository) {
        target.pusherClient = repository;
    }

    public static void setChatActivitySession(ChatActivity target, SessionState session) {
        target.sessionState = session;
    }
}
