/*
 * Builds intents for the SelectPoiActivity screen and starts it for a result from an activity, a
 * fragment or an ActivityResultCaller. Each launcher puts a Parceler-wrapped ProfilePoi under
 * EXTRA_POI and adds flags such as EXTRA_UPDATEADVANCEDDATA, EXTRA_MODE, EXTRA_HINT and
 * EXTRA_PROJECT_ID. The LifecycleOwner launchers check first for a Fragment, then for an Activity,
 * and launch nothing for any other owner. Results come back under request code 214, except in
 * startWithProject, which takes the caller's code, and in launchForResult, which hands the result
 * to a LaunchCallback.
 */
package de.lorletec.ui.profile;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import de.lorletec.core.api.ProjectManager;
import de.lorletec.core.settings.AppSettings;

import app.eventbus.BooleanFlags;

import androidx.activity.result.ActivityResultCaller;

import navigation.ActivityLaunchers;
import navigation.LaunchCallback;

import org.parceler.Parcels;

public class SelectPoiActivity extends SelectPoiActivity2 {
    /**
     * Always sends EXTRA_UPDATEADVANCEDDATA as true and passes hint through unchanged as
     * EXTRA_HINT; the result goes to the activity's onActivityResult.
     */
    public static void startFromActivity(Activity activity, ProfilePoi item, int hint) {
        Intent intent = new Intent(activity, SelectPoiActivity.class);
        intent.putExtra("EXTRA_POI", Parcels.wrap(item));
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", true);
        intent.putExtra("EXTRA_HINT", hint);
        activity.startActivityForResult(intent, 214);
    }

    /**
     * A null item leaves EXTRA_POI out entirely. The project and event ids are stored as given,
     * null included, and the fragment's context builds the intent.
     */
    public static void startFromFragment(Fragment fragment, ProfilePoi item, String projectId, String eventId) {
        Intent intent = new Intent(fragment.getContext(), SelectPoiActivity.class);
        if(item != null) {
            intent.putExtra("EXTRA_POI", Parcels.wrap(item));
        }
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", true);
        intent.putExtra("EXTRA_PROJECT_ID", projectId);
        intent.putExtra("EXTRA_EVENT_ID", eventId);
        fragment.startActivityForResult(intent, 214);
    }

    /**
     * Starts the {@link SelectPoiActivity} from a fragment or an activity with the given request code.
     */
    public static void startWithProject(LifecycleOwner launch, ProfilePoi item, AppSettings settings, int requestCode, boolean updateAdvanced, PoiSelectMode mode) {
        Intent intent;
        // Computed once and reused below, so the intent is started from the same kind of owner it
        // was built for.
        boolean isFragment = launch instanceof Fragment;
        if(isFragment) {
            intent = new Intent(((Fragment) launch).getActivity(), SelectPoiActivity.class);
        } else if(launch instanceof Activity) {
            intent = new Intent((Activity) launch, SelectPoiActivity.class);
        } else {
            // An owner that is neither a Fragment nor an Activity returns here without starting
            // anything.
            return;
        }
        if(item != null) {
            intent.putExtra("EXTRA_POI", Parcels.wrap(item));
        }
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", updateAdvanced);
        intent.putExtra("EXTRA_MODE", mode);

        // EXTRA_PROJECT_ID is only set when settings are given; otherwise the extra is absent.
        if(settings != null) {
            intent.putExtra("EXTRA_PROJECT_ID", ProjectManager.getAppProject(settings));
        }

        if(isFragment) {
            ((Fragment) launch).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) launch).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Launches this Activity in pick mode.
     */
    public static void startPickingPoi(LifecycleOwner launch, boolean allowNoGymOption) {
        Intent intent;
        boolean isFragment = launch instanceof Fragment;
        if(isFragment) {
            intent = new Intent(((Fragment) launch).getActivity(), SelectPoiActivity.class);
        } else if(launch instanceof Activity) {
            intent = new Intent((Activity) launch, SelectPoiActivity.class);
        } else {
            return;
        }

        //TODO project hard coded
        if(BooleanFlags.projectFlag) {
            intent.putExtra("EXTRA_PROJECT_ID", "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
        } else {
            intent.putExtra("EXTRA_PROJECT_ID", "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        }
        // Pick mode never updates the advanced data, and EXTRA_ADD_NO_GYM carries the caller's
        // choice through.
        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", false);
        intent.putExtra("EXTRA_ADD_NO_GYM", allowNoGymOption);
        intent.putExtra("EXTRA_MODE", PoiSelectMode.pick);
        if(isFragment) {
            ((Fragment) launch).startActivityForResult(intent, 214);
        } else {
            ((Activity) launch).startActivityForResult(intent, 214);
        }
    }

    public static void launchForResult(ActivityResultCaller caller, int hint, LaunchCallback cb) {
        Intent intent = ActivityLaunchers.createIntent(caller, SelectPoiActivity.class);
        // If ActivityLaunchers cannot build an intent for this caller, nothing is launched and cb
        // is never called.
        if(intent == null) return;

        intent.putExtra("EXTRA_UPDATEADVANCEDDATA", true);
        intent.putExtra("EXTRA_HINT", hint);

        // The lambda splits the ActivityResult into its data intent and result code before passing
        // them to cb.
        ActivityLaunchers.startForResult(caller, intent, 214, r -> cb.onResult(r.getData(), r.getResultCode()));
    }
}
