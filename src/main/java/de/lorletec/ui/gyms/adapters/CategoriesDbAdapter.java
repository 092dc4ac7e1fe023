/*
 * Shows category titles and marks a row selected when its CategoryDB.id is in a list of ids the
 * caller supplies. The constructor and updateItems hand the base adapter a fresh copy of the given
 * list. The inner ViewHolder reads the adapter's shared selected list each time it binds, so
 * setSelectedCategories only has to replace that list and redraw.
 */
package de.lorletec.ui.gyms.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.R;
import de.lorletec.core.db.model.CategoryDB;
import recycler.FieldViewAdapter;

/**
 * Horizontal strip of studio categories; the categories of the current filter are shown selected.
 */
public class CategoriesDbAdapter extends FieldViewAdapter.BaseItemAdapter<CategoryDB, CategoriesDbAdapter.ViewHolder> {

    /** Null: the strip keeps the horizontal layout manager of its layout. */
    public LinearLayoutManager layoutManager;
    /**
     * Ids compared with CategoryDB.id in bind; null passed to setSelectedCategories leaves it
     * empty, so no row is selected.
     */
    private final List<String> selected = new ArrayList<>();

    public CategoriesDbAdapter(List<CategoryDB> categories) {
        super(R.layout.item_gym_category);
        setItems(new ArrayList<>(categories));
    }

    public void updateItems(List<CategoryDB> categories) {
        setItems(new ArrayList<>(categories));
    }

    public void setSelectedCategories(List<String> ids) {
        selected.clear();
        if (ids != null) {
            selected.addAll(ids);
        }
        // A full redraw is needed because any visible row's selected state may have changed.
        notifyDataSetChanged();
    }

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<CategoryDB> {
        final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view is itself the TextView; this cast fails if that root
            // changes.
            title = (TextView) itemView;
            registerViewHolder(this);
        }

        @Override
        public void bind(CategoryDB category) {
            title.setText(category.title);
            title.setSelected(selected.contains(category.id));
        }
    }
}
