/*
 * Shows one routine of a routine day and lets the user mark that day done. The start methods wrap
 * the routine into the intent. onCreate unpacks it, draws the views and, when the routine has a
 * category, asks for that category's progress. The done button starts a reminders job with action
 * 1; when its event arrives, done is set, the views are redrawn and RESULT_OK is set with the
 * routine id, the done flag and the day. Both job results arrive as bus events on the main thread
 * and are checked against this screen's event tag.
 */
package de.lorletec.ui.routine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.util2.StringUtils2;
import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.lorletec.core.jobs.routines.RemindersJob;
import de.lorletec.core.jobs.routines.RoutineProfilesJob;
import de.lorletec.databinding.ActivityRoutinePostDetailBinding;
import de.lorletec.ui.base.BaseBindingActivity3;
import parcel.ParcelableWrapper;
import routine.RoutineDay;

/**
 * Shows one routine (post) of a routine day: its image, title and text, the progress of its
 * category, and lets the user mark the day done. The result carries EXTRA_ROUTINE (the id),
 * EXTRA_ROUTINE_IS_DONE and EXTRA_ROUTINE_DAY.
 */
public class RoutinePostDetailActivity extends BaseBindingActivity3<ActivityRoutinePostDetailBinding> {

    public static final String EXTRA_ROUTINE = "EXTRA_ROUTINE";
    public static final String EXTRA_ROUTINE_IS_DONE = "EXTRA_ROUTINE_IS_DONE";
    public static final String EXTRA_ROUTINE_DAY = "EXTRA_ROUTINE_DAY";
    private static final String EXTRA_POST = "EXTRA_POST";

    /** Receives the detail's result: the data intent and the result code. */
    public interface ResultListener {
        void onResult(Intent data, int resultCode);
    }

    private Routine routine;
    private int day;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // When the post extra is missing or unwraps to null, the screen closes before updateViews,
        // which reads routine fields without null checks.
        routine = (Routine) ParcelableWrapper.unwrap(i.getParcelableExtra(EXTRA_POST));
        if (routine == null) {
            finish();
            return;
        }
        // If the caller left these extras out, the day defaults to 1 and the routine counts as not
        // done.
        day = i.getIntExtra(EXTRA_ROUTINE_DAY, 1);
        done = i.getBooleanExtra(EXTRA_ROUTINE_IS_DONE, false);
        updateViews();
        if (!StringUtils2.isEmpty(routine.routine_category)) {
            // Only the first page with one profile and only its progress field are requested;
            // onGetRoutineProfilesJobEvent shows that single value.
            startJob(RoutineProfilesJob.builder(eventTag).categoryId(routine.routine_category).select("progress").page(1).limit(1).build());
        }
    }

    @Override
    protected ActivityRoutinePostDetailBinding inflateBinding(LayoutInflater inflater) {
        binding = ActivityRoutinePostDetailBinding.inflate(inflater);
        toolbar = binding.toolbar;
        binding.btnDone.setOnClickListener(v -> markDone());
        return binding;
    }

    @Override
    public String getScreenName() {
        return "Routine Post Detail";
    }

    private void markDone() {
        // The spinner stays visible and the button disabled until onGetRemindersJobEvent answers,
        // so a second tap cannot start a second job.
        binding.loading.setVisibility(View.VISIBLE);
        binding.btnDone.setEnabled(false);
        startJob(RemindersJob.builder(eventTag).action(1).day(day).routineId(routine.id).build());
    }

    private void updateViews() {
        binding.title.setText(routine.title);
        binding.dayText.setText(getString(R.string.routine_intro_day) + " " + day);
        // The full text is shown first. The short text is used when desc is empty, as for routines
        // built from a schedule, which copy only short_desc.
        binding.description.setText(StringUtils2.isEmpty(routine.desc) ? routine.short_desc : routine.desc);
        binding.progressText.setVisibility(View.GONE);
        binding.loading.setVisibility(View.GONE);
        binding.btnDone.setText(done ? R.string.routine_done : R.string.routine_mark_done);
        binding.btnDone.setEnabled(!done);
        // The image comes from the list thumbnail first, then the media header URL, and otherwise
        // a fixed placeholder drawable.
        String image = routine.listThumb;
        if (StringUtils2.isEmpty(image) && routine.media != null && routine.media.header != null) {
            image = routine.media.header.url;
        }
        if (StringUtils2.isEmpty(image)) {
            binding.headerImage.setImageResource(R.drawable.display_cross_wo);
        } else {
            Glide.with(this).load(image).into(binding.headerImage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutineProfilesJobEvent(RoutineProfilesJob.Event event) {
        // If hasFailed rejects the event for this tag, or the event has no data, the progress text
        // stays hidden.
        if (event.hasFailed(this, eventTag) || StringUtils2.isNullOrEmpty(event.data)) {
            return;
        }
        // Locale.ROOT keeps a dot as the decimal mark: a progress of 37.5 shows as 37.5% and 12
        // shows as 12.0%. The doubled percent sign prints a single one.
        binding.progressText.setText(String.format(Locale.ROOT, "%.1f%%", event.data.get(0).progress));
        binding.progressText.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRemindersJobEvent(RemindersJob.Event event) {
        binding.loading.setVisibility(View.GONE);
        if (event.hasFailed(this, eventTag)) {
            binding.btnDone.setEnabled(!done);
            return;
        }
        // Only action 1, the one markDone sends, counts as done. The result is set without
        // finishing, so the caller receives it when the user leaves the screen.
        if (event.action == 1) {
            done = true;
            updateViews();
            Intent data = new Intent();
            data.putExtra(EXTRA_ROUTINE, routine.id);
            data.putExtra(EXTRA_ROUTINE_IS_DONE, true);
            data.putExtra(EXTRA_ROUTINE_DAY, day);
            setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * The routine travels wrapped by ParcelableWrapper under EXTRA_POST, which onCreate unwraps;
     * the day and the done flag are plain extras.
     */
    private static Intent intent(android.content.Context context, Routine routine, int day, boolean done) {
        Intent i = new Intent(context, RoutinePostDetailActivity.class);
        i.putExtra(EXTRA_POST, ParcelableWrapper.wrap(routine));
        i.putExtra(EXTRA_ROUTINE_DAY, day);
        i.putExtra(EXTRA_ROUTINE_IS_DONE, done);
        return i;
    }

    /**
     * From the feed: the routine with the given day, for a result when forResult is set (request 251).
     */
    public static void start(ComponentActivity activity, Routine routine, int day, boolean forResult) {
        Intent i = intent(activity, routine, day, false);
        if (forResult) {
            activity.startActivityForResult(i, 251);
        } else {
            activity.startActivity(i);
        }
    }

    /**
     * From a routine category: one day of its schedule; the result comes back with request 251.
     */
    public static void start(Activity activity, RoutineSchedule post) {
        // Only the id, title, short text, media and category id are copied from the schedule, and
        // no list thumbnail is set here, so the header image comes from the media header.
        Routine r = new Routine();
        // The schedule's own _id becomes the routine id. It returns as EXTRA_ROUTINE, which
        // RoutinesPostAdapter.setDone can match against a schedule's _id.
        r.id = post._id;
        if (post.routine != null) {
            r.title = post.routine.title;
            r.short_desc = post.routine.short_desc;
            r.media = post.routine.media;
            if (post.routine.routine_category != null) {
                r.routine_category = post.routine.routine_category.id;
            }
        }
        activity.startActivityForResult(intent(activity, r, post.day, post.is_done), 251);
    }

    /**
     * A routine day; listener (may be null) receives the result.
     */
    public static void start(Fragment fragment, RoutineDay item, ResultListener listener) {
        Intent i = intent(fragment.requireContext(), item.toRoutine(), item.day, item.is_done);
        if (listener == null) {
            fragment.startActivity(i);
            return;
        }
        // registered on the activity's registry, so it can be started at any time of the
        // fragment's lifecycle; it is unregistered with the first result
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        // The AtomicReference lets the callback reach the launcher, which is assigned only after
        // register returns.
        launcher.set(fragment.requireActivity().getActivityResultRegistry().register(
                "RoutinePostDetail#" + System.nanoTime(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    // A result without data, such as leaving before the day is marked done, does
                    // not reach the listener.
                    if (result.getData() != null) {
                        listener.onResult(result.getData(), result.getResultCode());
                    }
                }));
        launcher.get().launch(i);
    }

    public static void open(Fragment fragment, RoutineDay item, ResultListener listener) {
        start(fragment, item, listener);
    }
}
