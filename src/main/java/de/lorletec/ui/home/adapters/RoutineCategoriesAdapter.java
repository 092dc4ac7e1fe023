/*
 * Binds RoutineProfile items to item_category_detail rows, each with a category title and a
 * progress bar. Holders are inner instances, so they read the adapter's host to tint the bar when
 * it is themed, and they register themselves with the adapter when created.
 */
package de.lorletec.ui.home.adapters;

import recycler.FieldViewAdapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.contracts.ItemStyle;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;

public class RoutineCategoriesAdapter extends FieldViewAdapter.BaseItemAdapter<RoutineProfile,RoutineCategoriesAdapter.ViewHolder> {

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<RoutineProfile> {
        private final TextView categoryText;
        private final ProgressBar progressBar;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);
            categoryText = (TextView) itemView.findViewById(R.id.category_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            // Tinting runs once per holder when it is created, not on each bind.
            if (RoutineCategoriesAdapter.this.host.isThemed()) {
                RoutineCategoriesAdapter.this.host.tintProgressBar(progressBar);
            }
            RoutineCategoriesAdapter.this.registerViewHolder(this);
        }

        @Override
        public void bind(RoutineProfile item) {
            // A missing category shows the err_category_no text instead of dereferencing null.
            if (item.getCategory() == null) {
                categoryText.setText(R.string.err_category_no);
            } else {
                categoryText.setText(item.getCategory().title);
            }
            // The cast narrows progress to the int that setProgress takes.
            progressBar.setProgress((int) item.progress);
        }
    }

    private ItemStyle host;


    public RoutineCategoriesAdapter(ItemStyle host) {
        super(R.layout.item_category_detail);
        this.host = host;
    }

}
