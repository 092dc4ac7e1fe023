/*
 * Shows the import options for one import source and keeps the import button enabled only while
 * the saved settings leave something to import. Once the view exists, an ImportDataAdapter built
 * from importSource and the app settings feeds a FieldViewAdapter on the recycler view. Each row
 * change comes back through onImportItemChanged, which stores the toggle and recomputes the button
 * state. The period row opens a popup instead, and the chosen day count is stored and shown as the
 * row's label. settings must be set before onViewCreated runs, because the adapter and the
 * source-specific state both read it.
 */
package importdata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.brand.BrandThemeController;
import de.gartenex.healthconnect.HealthConnectSettings;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.ImportSelectDataFragmentBinding;
import de.lorletec.ui.profile.edit.SpacingItemDecoration;
import app.forms.FormField;
import app.health.RuntasticSettings;
import importlist.ImportDataAdapter;
import importmodel.ImportDataItem;
import app.search.PopupItem;
import popup.PopupMenuHelper;
import recycler.FieldViewAdapter;

import java.util.ArrayList;

public class ImportSelectDataFragment extends BaseImportFragment<ImportSelectDataFragmentBinding> {

    /**
     * Package-private so ImportSelectDataFragmentInjector can assign it; it must be non-null
     * before onViewCreated.
     */
    AppSettings settings;

    /**
     * Package-private for the injector; applyTheme reads it to decide whether the import button is
     * tinted.
     */
    BrandThemeController featureToggles;

    /**
     * Binds dataAdapter's rows to the recycler view and reports row changes; its item list is
     * scanned to find out whether any row is still enabled.
     */
    private FieldViewAdapter<ImportDataItem, ImportDataAdapter.ViewHolder> selectionAdapter;
    private ImportDataAdapter dataAdapter;

    /**
     * The title joins two string resources with a space, and the button is enabled only if at
     * least one Runtastic setting is on in the stored preferences.
     */
    private void updateRuntasticState() {
        binding.titleText.setText(getString(2131951731) + " " + getString(2131952152));
        RuntasticSettings runtasticSettings = new RuntasticSettings(settings.getPreferences(), FormField.getRuntasticsSettingNames());
        binding.importButton.setEnabled(runtasticSettings.hasAnyEnabled());
    }

    /**
     * Same pattern as the Runtastic case, but it reads the Health Connect toggles from the same
     * preferences.
     */
    private void updateHealthConnectState() {
        binding.titleText.setText(getString(2131952545) + " " + getString(2131952152));
        HealthConnectSettings healthConnectSettings = new HealthConnectSettings(settings.getPreferences());
        binding.importButton.setEnabled(healthConnectSettings.hasAnyEnabled());
    }

    /**
     * This only passes control to the host with no extra data.
     */
    private void requestGoogleFitPermissions() {
        host.onImportResult(this, null);
    }

    private void onImportClicked(View v) {
        requestGoogleFitPermissions();
    }

    /**
     * Three kinds of row are handled: the period row opens a picker, the allow-all row switches
     * every row at once, and any other row is a single stored toggle.
     */
    private void onImportItemChanged(ImportDataItem item, int position, View view, RecyclerView.ViewHolder holder) {
        if (item.field == FormField.gfit_import_period) {
            // The popup needs an anchor view, so a change reported without one is ignored.
            if (view == null) {
                return;
            }
            // Each popup entry pairs a label with a day count of 1, 3, 7 or 30;
            // onImportPeriodSelected maps the picked id back to the same labels.
            ArrayList<PopupItem> items = new ArrayList<>();
            items.add(new PopupItem(getString(2131953270), 1));
            items.add(new PopupItem(getString(2131953268), 3));
            items.add(new PopupItem(getString(2131953269), 7));
            items.add(new PopupItem(getString(2131953267), 30));

            PopupMenuHelper.show(requireContext(), view, items, (menuItem) -> onImportPeriodSelected(item, position, menuItem));
        } else if (item.field == FormField.gfit_import_allow_all) {
            // The button follows the allow-all flag directly rather than rescanning the rows.
            dataAdapter.setAllEnabled(item.enabled);
            binding.importButton.setEnabled(item.enabled);
        } else {
            // The toggle is saved under the field's enum name, so the key matches
            // FormField.name().
            settings.putBoolean(item.field.name(), item.enabled);
            if (item.enabled) {
                binding.importButton.setEnabled(true);
            } else {
                // After a row is turned off, the button stays enabled if any row's enabled flag is
                // still set, the period and allow-all rows included. For example, turning off the
                // last enabled row disables the button.
                for (ImportDataItem cfgItem : selectionAdapter.getItems()) {
                    if (cfgItem.enabled) {
                        binding.importButton.setEnabled(true);
                        return;
                    }
                }

                binding.importButton.setEnabled(false);
            }
        }
    }

    /**
     * The menu item id is taken as the number of days and stored under the field's name. For ids
     * 1, 3, 7 and 30 the row label switches to the matching string. Any other id is still stored,
     * but the label is left unchanged.
     */
    private boolean onImportPeriodSelected(ImportDataItem item, int position, MenuItem menuItem) {
        final int days = menuItem.getItemId();
        settings.putInt(item.field.name(), days);
        switch (days) {
            case 1:
                item.labelRes = 2131953270;
                break;
            case 3:
                item.labelRes = 2131953268;
                break;
            case 7:
                item.labelRes = 2131953269;
                break;
            case 30:
                item.labelRes = 2131953267;
                break;
        }

        // Only the changed row is redrawn, so its new label shows without rebinding the whole
        // list.
        dataAdapter.notifyItemChanged(position);

        return true;
    }

    /**
     * Public entry point that asks dataAdapter to persist the current row selection.
     */
    public void onSyncClicked() {
        dataAdapter.saveSelection();
    }

    @Override
    public String getScreenName() {
        return "Runtastic select data";
    }


    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // The binding is inflated without attaching it to container; the click listener is set
        // here, before onViewCreated runs.
        binding = ImportSelectDataFragmentBinding.inflate(inflater, container, false);
        binding.importButton.setOnClickListener(this::onImportClicked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // importSource comes from the base class and must already be set, since it picks both the
        // adapter's rows and the switch below.
        dataAdapter = new ImportDataAdapter(importSource, settings);

        selectionAdapter = new FieldViewAdapter<>(binding.recyclerView, dataAdapter, false, true);
        selectionAdapter.setOnItemChangedListener(this::onImportItemChanged);

        // Converts 6 dp to whole pixels. At density 2.0 this gives 12 px, and at density 1.5 it
        // gives 9 px.
        int spacing = Math.round(6 * getResources().getDisplayMetrics().density);
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing));

        // Only Runtastic and Health Connect set the title and button state here; any other source
        // leaves both as inflated.
        switch (importSource) {
            case runtastic:
                updateRuntasticState();
                break;
            case health_connect:
                updateHealthConnectState();
                break;
        }
    }


    @Override
    protected void applyTheme() {

        // Tinting happens only when the theme controller reports its theme as enabled; otherwise
        // the button keeps its default look.
        if (this.featureToggles.isThemeEnabled()) {
            this.featureToggles.tintViews(getContext(), this.binding.importButton);
        }
    }
}
