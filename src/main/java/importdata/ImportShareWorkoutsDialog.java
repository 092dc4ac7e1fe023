/*
 * Builds a dialog for sharing imported workouts to one or more timelines. show() packs the
 * activity ids, a manual flag and default timeline flags into the fragment arguments. onCreateView
 * turns those into a fresh WOYM whose timeline list starts from the flags, and binds it to a
 * FilterMenu. Pressing share starts the share import on that WOYM, using the activity ids and the
 * session, and then hands the WOYM to the callback. onAttach runs AppInjector.inject before
 * onCreateView reads sessionHolder, so the session must be available by then.
 */
package importdata;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.contracts.ResultCallback;
import app.contracts.SessionState;
import app.di.AppInjector;
import app.util2.StringUtils2;
import de.lorletec.ui.woym.model.WOYM;
import suggest.FilterMenu;

import java.util.ArrayList;

public class ImportShareWorkoutsDialog extends DialogFragment {

    SessionState sessionHolder;

    /**
     * Read from the arguments in onCreateView and passed to createShareImportStart when the user
     * shares.
     */
    private String[] activityIds;

    private boolean isManual;

    private WOYM workout;

    /**
     * Held in a plain field rather than in the arguments. A dialog rebuilt without show()
     * therefore has a null callback, and pressing share then only dismisses it.
     */
    private ResultCallback<WOYM> callback;

    /**
     * DialogFragment uses this style id when it builds the dialog, overriding the 0 passed to
     * setStyle in onCreate.
     */
    @Override
    public int getTheme() {
        return 2132017775;
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onShareClicked(View v) {
        if (callback != null) {
            // The share start is set up on the workout before the callback receives it, and
            // neither step runs when callback is null.
            workout.createShareImportStart(activityIds, sessionHolder);
            callback.onSuccess(workout);
        }
        dismiss();
    }

    /**
     * A null fragmentManager returns without showing anything or invoking the callback. Parameter
     * order differs from key order, but each flag is stored under its own key.
     */
    public static void show(FragmentManager fragmentManager, String[] activityIds, boolean defaultGlobal, boolean hasAilean, boolean hasProfessionals, boolean hasGymChain, boolean hasProfile, boolean hasGym, boolean isManual, ResultCallback<WOYM> callback) {

        if (fragmentManager == null) {
            return;
        }

        ImportShareWorkoutsDialog instance = new ImportShareWorkoutsDialog();

        instance.callback = callback;

        Bundle args = new Bundle();
        args.putStringArray(EXTRA_ACTS, activityIds);
        args.putBoolean(EXTRA_IS_MANUAL, isManual);
        args.putBoolean(EXTRA_HAS_GLOBAL, defaultGlobal);
        args.putBoolean(EXTRA_HAS_AILEAN, hasAilean);
        args.putBoolean(EXTRA_HAS_PROFESSIONALS, hasProfessionals);
        args.putBoolean(EXTRA_HAS_GYM, hasGym);
        args.putBoolean(EXTRA_HAS_PROFILE, hasProfile);
        args.putBoolean(EXTRA_HAS_GYMCHAIN, hasGymChain);

        instance.setArguments(args);
        instance.show(fragmentManager, "ImportShareWorkoutsDialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppInjector.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog title; a theme of 0 leaves the theme choice to
        // getTheme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(2131558776, container, false);

        TextView filterTags = root.findViewById(2131364011);

        TextView shareButton = root.findViewById(2131364375);
        TextView cancelButton = root.findViewById(2131363294);

        shareButton.setOnClickListener(this::onShareClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);

        // The workout is tied to the session's current POI. This needs sessionHolder and its POI
        // to be non-null.
        String poiId = sessionHolder.getPoi().getId();

        this.workout = new WOYM();
        this.workout.poiId = poiId;
        this.workout.timelines = new ArrayList<>();

        Bundle args = getArguments();

        // Without arguments, activityIds stays null and isManual stays false, and the timeline
        // list reaches the fallback below empty.
        if (args != null) {

            this.activityIds = args.getStringArray(EXTRA_ACTS);
            this.isManual = args.getBoolean(EXTRA_IS_MANUAL);

            boolean defaultGlobal = args.getBoolean(EXTRA_HAS_GLOBAL);
            boolean defaultAilean = args.getBoolean(EXTRA_HAS_AILEAN);
            boolean defaultProfessionals = args.getBoolean(EXTRA_HAS_PROFESSIONALS);
            boolean defaultGym = args.getBoolean(EXTRA_HAS_GYM);
            boolean defaultProfile = args.getBoolean(EXTRA_HAS_PROFILE);
            boolean defaultGymChain = args.getBoolean(EXTRA_HAS_GYMCHAIN);

            // For users with restricted timelines, the global, gym-chain and gym flags are cleared
            // whatever show() was given. Only the Ailean, professionals and profile flags can
            // still apply.
            if (sessionHolder.getUser().hasRestrictedTimelines()) {
                defaultGlobal = false;
                defaultGymChain = false;
                defaultGym = false;
            }

            // Each flag adds a fixed timeline code: 0 for global, 10 for Ailean, 11 for
            // professionals, 2 for gym, 1 for profile and 3 for gym chain. For example, a
            // restricted user with the global and profile flags set ends up with only 1.
            if (defaultGlobal) {
                workout.timelines.add(0);
            }

            if (defaultAilean) {
                workout.timelines.add(10);
            }

            if (defaultProfessionals) {
                workout.timelines.add(11);
            }

            if (defaultGym) {
                workout.timelines.add(2);
            }

            if (defaultProfile) {
                workout.timelines.add(1);
            }

            if (defaultGymChain) {
                workout.timelines.add(3);
            }

        }

        // In manual mode, one text view's wording is replaced by a different string resource.
        if (isManual) {
            TextView text = root.findViewById(2131364084);
            text.setText(2131954101);
        }

        // If no flag survived, the profile timeline code 1 is used, so the menu always starts with
        // at least one timeline.
        if (StringUtils2.isEmptyList(workout.timelines)) {
            workout.timelines.add(1);
        }

        // The FilterMenu receives the workout's own timeline list and type; updateLabel runs after
        // bind so the tag view shows the initial selection.
        FilterMenu filterMenu = new FilterMenu(workout.timelines, workout.type, getResources(), null, sessionHolder);
        filterMenu.bind(filterTags, getContext());
        filterMenu.updateLabel();

        return root;
    }

    /**
     * Argument keys shared by show(), which writes them, and onCreateView, which reads them.
     */
    static final String EXTRA_HAS_GLOBAL = "EXTRA_HAS_GLOBAL";
    static final String EXTRA_HAS_AILEAN = "EXTRA_HAS_AILEAN";
    static final String EXTRA_HAS_PROFESSIONALS = "EXTRA_HAS_PROFESSIONALS";
    static final String EXTRA_HAS_GYM = "EXTRA_HAS_GYM";
    static final String EXTRA_HAS_PROFILE = "EXTRA_HAS_PROFILE";
    static final String EXTRA_HAS_GYMCHAIN = "EXTRA_HAS_GYMCHAIN";
    static final String EXTRA_ACTS = "EXTRA_ACTS";
    static final String EXTRA_IS_MANUAL = "EXTRA_IS_MANUAL";

}
