/*
 * Builds the rows of the import selection once from the stored switches, shows each as a switch
 * or, for the period, as a text value, and reports changes through the base adapter's item click
 * listener. A switch change only updates its row's item in memory; saveSelection writes those to
 * the settings, while setAllEnabled writes at once. Neither method stores the period or the
 * "import all" row.
 */
package importlist;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.forms.FormField;
import app.model.ImportSource;
import de.lorletec.R;
import de.lorletec.core.settings.AppSettings;
import importmodel.ImportDataItem;
import recycler.FieldViewAdapter;

/**
 * Rows of the import selection. Runtastic offers its four values; Health Connect offers the import
 * period, "import all" and its six values. The switches start from the stored settings.
 */
public class ImportDataAdapter extends FieldViewAdapter.BaseItemAdapter<ImportDataItem, ImportDataAdapter.ViewHolder> {

    private final AppSettings settings;

    public ImportDataAdapter(ImportSource source, AppSettings settings) {
        super(R.layout.item_import_data);
        this.settings = settings;
        List<ImportDataItem> list = new ArrayList<>();
        if (source == ImportSource.runtastic) {
            for (FormField f : FormField.getRuntasticsSettings()) {
                // Each Runtastic value starts off unless its field name is stored as true.
                list.add(new ImportDataItem(f, settings.getPreferences().getBoolean(f.name(), false), f.titleRes));
            }
        } else {
            // The period row carries no switch state; its label comes from the stored day count,
            // or from 30 when none is stored.
            list.add(new ImportDataItem(FormField.gfit_import_period, false, periodLabel(settings.getIntOrDefault(FormField.gfit_import_period.name(), 30))));
            boolean all = true;
            List<ImportDataItem> values = new ArrayList<>();
            for (FormField f : FormField.getGfitSettings()) {
                boolean on = settings.getPreferences().getBoolean(f.name(), false);
                // The "import all" row starts on only when every value row is on; one stored false
                // turns it off.
                all &= on;
                values.add(new ImportDataItem(f, on, f.titleRes));
            }
            // Placed after the period and before the values it covers, which is why the values are
            // gathered in a separate list first.
            list.add(new ImportDataItem(FormField.gfit_import_allow_all, all, FormField.gfit_import_allow_all.titleRes));
            list.addAll(values);
        }
        items = list;
    }

    /** Text of a period of 1, 3, 7 or 30 days. */
    public static int periodLabel(int days) {
        switch (days) {
            case 1:
                return 2131953270;
            case 3:
                return 2131953268;
            case 7:
                return 2131953269;
            // Any other count, such as 14, gets the same label as 30.
            default:
                return 2131953267;
        }
    }

    /** Switches every value row on or off (the period row keeps its value). */
    public void setAllEnabled(boolean enabled) {
        for (int i = 0; i < items.size(); i++) {
            ImportDataItem item = items.get(i);
            // The period row is left out so its day count label stays as it is.
            if (item.field == FormField.gfit_import_period) continue;
            item.enabled = enabled;
            // The "import all" row changes its switch but is not stored; the next build works it
            // out again from the value rows.
            if (item.field != FormField.gfit_import_allow_all) {
                settings.putBoolean(item.field.name(), enabled);
            }
        }
        // A full refresh rebinds every switch; bind detaches the old listener before setting the
        // checked state, so this does not report each row as changed.
        notifyDataSetChanged();
    }

    /** Stores the switches of all value rows. */
    public void saveSelection() {
        // Rows changed by their switch only updated item.enabled, so this is the step that stores
        // them.
        for (ImportDataItem item : items) {
            if (item.field == FormField.gfit_import_period || item.field == FormField.gfit_import_allow_all) continue;
            settings.putBoolean(item.field.name(), item.enabled);
        }
    }

    public class ViewHolder extends FieldViewAdapter.BaseItemViewHolder<ImportDataItem> {
        private final TextView title;
        private final TextView value;
        private final SwitchCompat toggle;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.import_data_title);
            value = itemView.findViewById(R.id.import_data_value);
            toggle = itemView.findViewById(R.id.import_data_switch);
            // A tap on the period row reports it with its value text view; on any other row it
            // flips the switch, which reports through the checked listener set in bind.
            itemView.setOnClickListener(v -> {
                ImportDataItem item = getHolderItem(this);
                if (item == null) return;
                if (item.field == FormField.gfit_import_period) {
                    notifyChanged(item, value);
                } else {
                    toggle.toggle();
                }
            });
        }

        @Override
        public void bind(ImportDataItem item, int position) {
            title.setText(item.field.titleRes);
            // Clears the listener of the item this holder showed before, so setChecked below
            // neither writes the new value into the old item nor reports a change.
            toggle.setOnCheckedChangeListener(null);
            boolean period = item.field == FormField.gfit_import_period;
            value.setVisibility(period ? View.VISIBLE : View.GONE);
            toggle.setVisibility(period ? View.GONE : View.VISIBLE);
            if (period) {
                value.setText(item.labelRes);
            } else {
                toggle.setChecked(item.enabled);
                toggle.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
                    item.enabled = checked;
                    notifyChanged(item, b);
                });
            }
        }

        private void notifyChanged(ImportDataItem item, View view) {
            // NO_POSITION while the holder is not bound to a position, for example during removal;
            // nothing is reported then.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                itemClickListener.onItemClick(item, position, view, this);
            }
        }
    }
}
