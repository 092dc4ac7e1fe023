/*
 * Binds routine profiles to category rows that show the category title and a progress bar, and
 * marks the row at the selected position. The selected index is set only in the constructor.
 * updateProfile swaps in a fresh profile by id and redraws only that row.
 */
package de.lorletec.ui.routine.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import recycler.FieldViewAdapter;

/**
 * The user's routine profiles as a row of categories; the one at the selected position is marked.
 */
public class RoutinesCategoryAdapter extends FieldViewAdapter.BaseItemAdapter<RoutineProfile, RoutinesCategoryAdapter.ViewHolder> {

    private int selectedPosition;

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<RoutineProfile> {
        private final TextView categoryText;
        private final ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            registerHolder(this);
            categoryText = itemView.findViewById(R.id.category_text);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }

        @Override
        public void bind(RoutineProfile item, int position) {
            // A profile without a category shows a fixed error text instead of a title.
            if (item.getCategory() == null) {
                categoryText.setText(R.string.err_category_no);
            } else {
                categoryText.setText(item.getCategory().title);
            }
            // The cast truncates, so a progress of 66.9 fills 66 units of the bar.
            progressBar.setProgress((int) item.progress);
            itemView.setSelected(position == selectedPosition);
        }
    }

    public RoutinesCategoryAdapter(List<RoutineProfile> profiles, int selectedPosition) {
        super(R.layout.item_routine_category_v2);
        this.selectedPosition = selectedPosition;
        setItems(profiles);
    }

    /**
     * Replaces the profile with the same id by the given one.
     */
    public void updateProfile(RoutineProfile profile) {
        for (int i = 0; i < items.size(); i++) {
            // Profiles with a null id never match. Only the first match is replaced, and an
            // unknown id changes nothing.
            if (items.get(i).id != null && items.get(i).id.equals(profile.id)) {
                items.set(i, profile);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
