/*
 * Binds schedule entries to rows that show the day number, the title, a done icon and a thumbnail
 * sized to a quarter of the screen width. setItems can replace the profile together with the
 * schedules and can redraw the list. setDone changes the done flag of each row that matches a
 * routine id and redraws those rows.
 */
package de.lorletec.ui.routine.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import images.ImageSize;
import recycler.FieldViewAdapter;

/**
 * The days of a routine profile's schedule with their routine and a done mark.
 */
public class RoutinesPostAdapter extends FieldViewAdapter.BaseItemAdapter<RoutineSchedule, RoutinesPostAdapter.ViewHolder> {

    private final Activity activity;
    private RoutineProfile profile;

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<RoutineSchedule> {
        private final TextView dayText;
        private final TextView titleText;
        private final ImageView image;
        private final ImageView doneIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            registerHolder(this);
            dayText = itemView.findViewById(R.id.day_text);
            titleText = itemView.findViewById(R.id.title_text);
            image = itemView.findViewById(R.id.image);
            doneIcon = itemView.findViewById(R.id.done_icon);
        }

        @Override
        public void bind(RoutineSchedule item) {
            dayText.setText(itemView.getContext().getString(R.string.routine_intro_day) + " " + item.day);
            titleText.setText(item.getTitle());
            // INVISIBLE rather than GONE keeps the row's layout the same whether the day is done
            // or not.
            doneIcon.setVisibility(item.is_done ? View.VISIBLE : View.INVISIBLE);
            // On a screen 1080 pixels wide, the requested image is 270 pixels wide.
            String url = item.routine != null ? item.routine.getImageUrl(new ImageSize(image.getResources().getDisplayMetrics().widthPixels / 4)) : null;
            // Glide is not started for a finishing activity. Without a URL, the earlier load is
            // cleared and the drawable is reset, so a recycled row does not keep another day's
            // image.
            if (url != null && !activity.isFinishing()) {
                Glide.with(activity).load(url).into(image);
            } else {
                if (!activity.isFinishing()) {
                    Glide.with(activity).clear(image);
                }
                image.setImageDrawable(null);
            }
        }
    }

    public RoutinesPostAdapter(Activity activity, RoutineProfile profile, List<RoutineSchedule> schedules) {
        super(R.layout.item_routine_post);
        this.activity = activity;
        this.profile = profile;
        // A null list leaves the items as the base adapter holds them.
        if (schedules != null) {
            setItems(schedules);
        }
    }

    public void setItems(RoutineProfile profile, List<RoutineSchedule> schedules, boolean notify) {
        this.profile = profile;
        setItems(schedules);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        clearItems();
    }

    /**
     * Marks the schedule of the given routine id done or not done.
     */
    public void setDone(String routineId, boolean done) {
        for (int i = 0; i < items.size(); i++) {
            RoutineSchedule s = items.get(i);
            // A schedule matches by its own _id or by its routine's id. Every match is updated,
            // not only the first, and routineId must not be null.
            if (routineId.equals(s._id) || (s.routine != null && routineId.equals(s.routine.id))) {
                s.is_done = done;
                notifyItemChanged(i);
            }
        }
    }
}
