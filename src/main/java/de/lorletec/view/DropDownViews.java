/*
 * Wraps a Spinner together with an ObjectArrayAdapter so callers read items and the selection as
 * typed values instead of positions. setAdapter gives the adapter an inflater from the spinner's
 * context before attaching it, and the list constructor builds a plain adapter over the given
 * list. Until an adapter is set, item lookups return null and getItems returns a new empty list.
 */
package de.lorletec.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A spinner with a list of values behind it. */
public class DropDownViews<T> {

    private final Spinner spinner;
    /**
     * This stays null until setAdapter runs, and getItems and getItem fall back to empty results
     * while it is null.
     */
    private ObjectArrayAdapter<T> adapter;

    public DropDownViews(Spinner spinner) {
        this.spinner = spinner;
    }

    /** Shows the values as text (toString). */
    public DropDownViews(Spinner spinner, List<T> values) {
        this(spinner);
        ObjectArrayAdapter<T> a = new ObjectArrayAdapter<>();
        // The list is assigned, not copied, so the caller's later changes to it reach the adapter.
        a.items = values;
        setAdapter(a);
    }

    public void setAdapter(ObjectArrayAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.inflater = LayoutInflater.from(spinner.getContext());
        spinner.setAdapter(adapter);
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public List<T> getItems() {
        // Returns the adapter's own list when there is one, so edits to the result change the
        // adapter's data.
        return adapter == null ? new ArrayList<>() : adapter.items;
    }

    public T getItem(int position) {
        return adapter == null ? null : adapter.getItem(position);
    }

    public T getSelectedItem() {
        // An empty spinner reports an invalid position of -1, which the adapter's range check
        // turns into null.
        return getItem(spinner.getSelectedItemPosition());
    }

    public T getSelectedValue() {
        return getSelectedItem();
    }

    public void select(int position) {
        spinner.setSelection(position);
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    /** Spinner adapter over a list; rows show the item's text unless a subclass draws them. */
    public static class ObjectArrayAdapter<T> extends BaseAdapter {

        protected List<T> items = new ArrayList<>();
        protected LayoutInflater inflater;

        /** With true the spinner shows the items at once. */
        public void setNotifyOnChange(boolean notify) {
            // Passing false does nothing; this method never turns notification off.
            if (notify) notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public T getItem(int position) {
            // Negative or too-large positions give null instead of throwing.
            return items == null || position < 0 || position >= items.size() ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return textRow(android.R.layout.simple_spinner_item, position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return textRow(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
        }

        private View textRow(int layout, int position, View convertView, ViewGroup parent) {
            // setAdapter normally supplies the inflater; an adapter attached to a spinner directly
            // falls back to the parent's context.
            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
            // Reuses a recycled row when one is given. The cast below needs the row itself to be a
            // TextView, which both framework layouts provide.
            View row = convertView != null ? convertView : inflater.inflate(layout, parent, false);
            // A null item, including one from an out-of-range position, shows as an empty row.
            T item = getItem(position);
            ((TextView) row).setText(item == null ? "" : item.toString());
            return row;
        }
    }

    /** Selection listener that ignores "nothing selected". */
    public abstract static class SimpleItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
