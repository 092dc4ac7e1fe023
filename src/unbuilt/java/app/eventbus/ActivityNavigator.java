/*
 * Static helpers that open other screens, show dialogs, build helper objects and pass calls on to
 * other components. Most methods are one-line calls to another class. A few add logic: one reacts
 * to a notification result by its type, one picks the heart-rate listener, one reads settings
 * before parsing and posting a JSON activity, and one queues a course job. No method keeps state,
 * so calls can come in any order.
 */
package app.eventbus;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import tracking.ProfileTracker;
import app.contracts.SessionState;
import app.contracts.ViewBinder;
import app.events.ActivityEvent;
import app.forms.FormField;
import app.health.RuntasticSettings;
import app.heartrate.HrDeviceListener;
import app.heartrate.LivestreamHrController;
import app.notifications.ActionType;
import app.notifications.CourseInvitationReply;
import app.notifications.NotificationPayload;
import app.notifications.NotificationType;
import onboarding.OnboardingNavigator;
import app.payment.PaymentEvent;
import pusher.PusherClient;
import de.lorletec.ui.dialog.DialogHelper;
import app.tracking.TrackingHandler;
import app.tracking.TrackingHandlerImpl;
import de.lorletec.ui.dialog.MessageDialog;
import app.ui.PaymentHandler;
import app.web.ApiEndpoints;
import app.web.LocaleHelper;

import importdata.ImportStreamItemEnricher;

import de.lorletec.VisionActivity;
import de.lorletec.api.modelnoproguard.courses.Course;
import de.lorletec.api.modelnoproguard.courses.CourseSchedule;
import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.beacons.BeaconsStarter;
import de.lorletec.beacons.FitnessServiceManager;
import de.lorletec.core.api.gson.DefaultGson;
import de.lorletec.core.integrations.ObjectImportedPusherEvent;
import de.lorletec.core.jobs.course.CourseSyncJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.model.common.Image;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.dialog.ResultDialog;
import de.lorletec.ui.gyms.WOActivity;
import de.lorletec.ui.gyms.courses.CourseDetailsActivity;
import de.lorletec.ui.home.bodycheck.BodycheckDetailActivity;
import de.lorletec.ui.magazine.MagazineDetailsActivity;
import de.lorletec.ui.profile.TrainTogetherActivity;
import de.lorletec.ui.routine.RoutinePostDetailActivity;
import de.lorletec.ui.wod.WodsDetailsActivity;

/**
 * Methods to navigate between activities and to show dialogs.
 */
public class ActivityNavigator extends NavigatorBase {

    /**
     * Training and home are refreshed in the callback only when the host is a MainActivity. This
     * variant passes true where openBodycheckDetail passes false.
     */
    public static void openBodycheckDetailWithMainReset(FragmentActivity activity) {
        // The callback ignores its result value r. Whatever the scan returns, the refresh depends
        // only on the host's type.
        BodycheckDetailActivity.startFromScan(activity, true, r -> {
            if (activity instanceof MainActivity) {
                MainActivity ma = (MainActivity) activity;
                ma.notifyTrainingAndHome();
            }
        });
    }

    /**
     * data is read only inside case 102, so for any other request code a null Intent does no harm.
     */
    public static void handleNotificationResult(Intent data, Activity activity, int requestCode) {
        // Only request code 102 is handled; other codes do nothing.
        switch (requestCode) {
            case 102:
                // Expects data to carry EXTRA_NOTIFICATION and Parcels.unwrap to return a payload; a
                // null data or payload throws when read.
                NotificationPayload notificationPayload = org.parceler.Parcels.unwrap(data.getParcelableExtra("EXTRA_NOTIFICATION"));
                // A type that matches neither branch below, null included, finishes the case with
                // no effect.
                NotificationType type = notificationPayload.type;
                if (type == NotificationType.kontaktio_workout) {
                    // Unlike the shop branch, the workout screen starts from any host activity,
                    // not only a MainActivity.
                    WOActivity.startFromActivity(activity);
                } else if (type == NotificationType.kontaktio_shop) {
                    // The shop type has no effect unless the activity is a MainActivity.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).openShopMain();
                    }
                }
                break;
        }
    }

     public static ActivityEvent createEvent(String name, PusherClient pusherClient) {
        // Only wraps the two arguments; nothing is sent or subscribed here.
        return new ActivityEvent(name, pusherClient);
    }

    public static LivestreamHrController getBleSensorManager(ComponentActivity hostActivity, Intent intent) {
        // Hosts that don't implement HrDeviceListener get a controller with a null listener.
        if(hostActivity instanceof HrDeviceListener){
            // The host activity itself becomes the listener, so the controller's heart-rate
            // callbacks go straight to it.
            return FitnessServiceManager.create(hostActivity, intent, (HrDeviceListener) hostActivity);
        }else{
            return FitnessServiceManager.create(hostActivity, intent, null);
        }
    }

    public static TrackingHandler createDefaultHelper() {
        // Each call returns a new TrackingHandlerImpl; callers do not share one instance.
        return new TrackingHandlerImpl();
    }

    public static ViewBinder createWithSettings(AppSettings appSettings) {
        // The returned binder is an ImportStreamItemEnricher holding the given settings.
        return new ImportStreamItemEnricher(appSettings);
    }

    public static void publishActivityFromJson(AppSettings appSettings, com.google.gson.Gson gson, String gsonAsString) {
        // Built anew on each call from the app's preferences and the setting names FormField
        // lists, so it reflects the values stored at that moment.
        RuntasticSettings settings = new RuntasticSettings(appSettings.getPreferences(), FormField.getRuntasticsSettingNames());
        // When the setting is off, the JSON is never parsed.
        if (!settings.hasAnyEnabled()) {
            return;
        }

        final UserActivity ua = DefaultGson.fromJson(gson, gsonAsString, UserActivity.class);
        // Only a non-null parse result is posted, tagged "runtastic-new-activity".
        if (ua != null) {
            // Posted on the default EventBus, so any subscriber to ObjectImportedPusherEvent
            // receives the parsed activity.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ObjectImportedPusherEvent<>(ua, "runtastic-new-activity"));
        }
    }

    public static void replyToCourseInvitation(com.birbit.android.jobqueue.JobManager jobManager, CourseInvitationReply cir) {
        // 1 for an accepted invitation, 2 otherwise
        jobManager.addJobInBackground(
                new CourseSyncJob(
                        cir.action.equals(ActionType.accept) ? 1 : 2,
                        cir.courseId,
                        ""
                )
        );
    }

    public static boolean canStartBeacons(Activity activity, AppSettings appSettings) {
        // The whole decision comes from OnboardingNavigator; nothing is added here.
        return OnboardingNavigator.canStartBeacons(activity, appSettings);
    }

    public static void startBeacons() {
        BeaconsStarter.start();
    }

    public static void handleLink(FragmentActivity activity, PaymentEvent event) {
        PaymentHandler.handleLink(activity, event);
    }

    /**
     * Takes any ActivityResultCaller, so a fragment can launch it too, but then the callback never
     * refreshes anything because the host is not a MainActivity.
     */
    public static void openBodycheckDetail(androidx.activity.result.ActivityResultCaller host) {
        BodycheckDetailActivity.startFromScan(host, false, r -> {
            if (host instanceof MainActivity) {
                MainActivity ma = (MainActivity) host;
                ma.notifyTrainingAndHome();
            }
        });
    }

    public static void openCourseDetails(Activity activity, Course course) {
        // The schedule is built from the course with the flag true and the locale of the
        // activity's resources; the three remaining arguments are null.
        CourseDetailsActivity.start(activity, new CourseSchedule(course, true, LocaleHelper.getLocale(activity.getResources())), null, null, null);
    }

    public static void openMagazineDetails(Activity activity, News news) {
        MagazineDetailsActivity.start(activity, news);
    }

    public static void openRoutineSetup(FragmentActivity activity, ApiEndpoints APIEndpoints, SessionState sessionState, AppSettings appSettings) {
        // The activity is passed twice, in both of the first two slots, and the last two arguments
        // are null.
        DialogHelper.showRoutineSetup(activity, activity, APIEndpoints, sessionState, appSettings, null, null);
    }

    public static boolean openRoutinePostDetail(ComponentActivity activity, Routine routine, Image image, int topRoutinesCount) {
        // Returns false without starting anything when routine is null.
        if (routine == null) {
            return false;
        }
        // A non-null image overwrites listThumb on the caller's routine with its preview URL
        // before the detail screen starts.
        if (image != null) {
            routine.listThumb = image.previewUrl;
        }
        // topRoutinesCount is passed through unchanged, and the last flag is always true here.
        RoutinePostDetailActivity.start(activity, routine, topRoutinesCount, true);
        return true;
    }

    public static void openWorkoutOverview(FragmentActivity activity) {
        // Every argument after the activity is null, so the overview opens with no preset data.
        WOActivity.startForResult(activity, null, null, null);
    }

    public static void openWodDetails(Activity activity, News news) {
        WodsDetailsActivity.start(activity, news);
    }

    public static void openTrainTogether(Fragment fragment, String gymId, Profile profile, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> callback) {
        // The caller's callback receives the ActivityResult when the invitation screen returns.
        TrainTogetherActivity.launchInvitation(fragment, gymId, profile, callback);
    }

    /**
     * Same dialog as showVisionDialog, under a fixed tag.
     */
    public static void showVisionResultDialog(FragmentActivity activity) {
        ResultDialog.show(activity.getSupportFragmentManager(), "VisionResultDialogFragment");
    }

    public static void showVisionDialog(FragmentManager fragmentManager, String tag) {
        ResultDialog.show(fragmentManager, tag);
    }

    public static void showMessageDialog(FragmentActivity activity, String message) {
        // The message is the only caller-supplied content; every other argument is fixed.
        MessageDialog.show(activity, message, null, null, false, true, 0);
    }

    public static void showInfoDialog(FragmentActivity activity, String title, String message, String messageTitle) {
        MessageDialog.showInfo(activity, title, message, messageTitle, 3);
    }

    public static void startQrScan(FragmentActivity activity, int requestCode) {
        // The event is logged before VisionActivity starts, so it is recorded whatever the scan's
        // outcome.
        ProfileTracker.trackEvent(activity, "Scan QR");
        // requestCode is passed through unchanged, so the host's result handling must match the
        // value it chose here.
        VisionActivity.start(activity, requestCode);
    }
}
