/*
 * Builds a popup filter menu of search scopes and keeps the caller's list of selected option ids
 * in step with it. The constructor reads the session to decide which options are visible, removes
 * selections of hidden options and makes sure id 1, the default search label, is selected when
 * nothing else is. bind must run before the label is clicked or updateLabel is called, because it
 * supplies the TextView and Context that showMenu, toggleItem and updateLabel use. Each click on
 * the label builds a fresh PopupMenu. Item clicks toggle ids in selectedIds, and dismissing the
 * menu rebuilds the list from the checked items and refreshes the label.
 */
package suggest;

import app.brand.BrandThemeController;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

import app.contracts.ItemStyle;
import app.contracts.SessionState;

import app.util2.StringUtils2;

import app.eventbus.BooleanFlags;

import de.lorletec.AppFlags;
import de.lorletec.R;

/**
 * Helper class for filter menu
 */
public class FilterMenu {
    /**
     * The caller's list, changed in place throughout, so the caller sees the current selection
     * without reading it back.
     */
    private final List<Integer> selectedIds;
    private final String labelDefault;
    private String labelNone;
    private String labelCompanyFitness;
    private String labelRecommended;
    private String labelSpecific;
    private String labelWorkout;
    private boolean showAll;
    private boolean showCompanyFitness;
    private boolean showRecommended;
    private boolean showSpecific;
    private boolean showWorkout;
    /**
     * Both this field and context stay null until bind is called.
     */
    private TextView labelView;
    private Context context;

    public FilterMenu(List<Integer> selectedIds, int who, Resources r, Boolean showSpecificDefault, SessionState ss) {
        this.selectedIds = selectedIds;
        // Flags for menu visibility
        loadFlags(ss, showSpecificDefault);
        // Loaded for guests as well, because id 1 is the selection every guest ends up with.
        labelDefault = r.getString(R.string.global_search);

        // A guest's flags are all false, so every removeOption call below returns with the list
        // empty, and the final check leaves the list as [1].
        if (ss.isGuest()) {
            selectedIds.clear();
        } else {
            if (showAll) {
                if (!StringUtils2.isEmpty("")) {
                    labelNone = "";
                } else {
                    labelNone = r.getString(R.string.stream_filter_all);
                }
            }
            if (showCompanyFitness) {
                labelCompanyFitness = r.getString(R.string.company_fitness);
            }
            if (showRecommended) {
                labelRecommended = r.getString(R.string.global_search_recommended);
            }
            if (showSpecific) {
                labelSpecific = r.getString(R.string.global_search_pois);
                // When who is 3 and the specific option is visible, the selection becomes exactly
                // [2] whatever the caller passed in.
                if (who == 3) {
                    selectedIds.clear();
                    selectedIds.add(2);
                }
            }
            if (showWorkout) {
                labelWorkout = (String) BrandThemeController.getAppTitle(ss.getStyle(), r);
            }
        }
        // removeOption removes only the first matching entry. Example: with [0, 2], showAll false
        // and showSpecific true, the list becomes [2].
        removeOption(showWorkout, 3);
        removeOption(showAll, 0);
        removeOption(showCompanyFitness, 10);
        removeOption(showRecommended, 11);
        removeOption(showSpecific, 2);
        // Ensure that we have at least "global" search as default.
        if (StringUtils2.isEmptyCollection(selectedIds)) {
            selectedIds.add(1);
        }
    }

    private void addMenuItem(Menu menu, int type) {
        // Group 1, order 0. The item id is the option type, which lets toggleItem and
        // onMenuDismissed read the option back straight from the item.
        MenuItem item = menu.add(1, type, 0, getLabel(type));
        item.setCheckable(true);
        item.setChecked(selectedIds != null && selectedIds.contains(type));
    }

    /**
     * Load flags
     */
    private void loadFlags(SessionState ss, Boolean isSearchedAllowedDefault) {
        // Guests and users with restricted timelines see no optional entries, so the menu offers
        // only id 1.
        if (ss.isGuest() || ss.getUser().hasRestrictedTimelines()) {
            showAll = false;
            showCompanyFitness = false;
            showRecommended = false;
            showSpecific = false;
            showWorkout = false;
        } else {
            if (!isSearchAllowed(ss.currentPoi().id(), ss.getStyle())) {
                showSpecific = false;
            } else {
                // When the search is allowed, a null default counts as true.
                showSpecific = isSearchedAllowedDefault == null || isSearchedAllowedDefault;
            }
            // With style config on, the brand settings decide; a missing settings object hides
            // both options. Otherwise All is always shown and Workout follows AppFlags.
            if (BooleanFlags.useStyleConfig) {
                // the brand's settings row: the all filter for the global app, the workout filter with training
                showAll = ss.getStyle().getSettings() != null && ss.getStyle().getSettings().fitnessNation;
                showWorkout = ss.getStyle().getSettings() != null && ss.getStyle().getSettings().trainingEnabled;
            } else {
                showAll = true;
                showWorkout = AppFlags.showWorkouts();
            }
            showCompanyFitness = ss.getFeatures().enableFnCompanyFitness();
            showRecommended = ss.isRecommendedEnabled();
        }

    }

    /**
     * Get the menu item label let it be WOYM, All/Global or POI name.
     */
    private String getLabel(Integer item) {
        // Labels of options that were never enabled are still null here; unknown ids get an empty
        // string.
        switch (item) {
            case 0:
                return labelNone;
            case 1:
                return labelDefault;
            case 2:
                return labelSpecific;
            case 3:
                return labelWorkout;
            case 10:
                return labelCompanyFitness;
            case 11:
                return labelRecommended;
            default:
                return "";
        }
    }

    private boolean isSearchAllowed(String s, ItemStyle ss) {
        // This needs the global POI flag and a non-empty current POI id. When style config is in
        // use, settings must also exist with gymEnabled set.
        return BooleanFlags.poiSearchEnabled &&
                !StringUtils2.isEmpty(s) &&
                (!BooleanFlags.useStyleConfig || (ss.getSettings() != null && ss.getSettings().gymEnabled));

    }

    /**
     * Update the selected ids. We want to have at least one.
     */
    private boolean toggleItem(MenuItem item) {
        boolean checked = item.isChecked();
        if (checked) {
            // Refuses to uncheck the only selected item. Example: the list is [2] and item 2 is
            // clicked, so nothing changes and true is returned.
            if (selectedIds.size() == 1 && selectedIds.get(0).equals(item.getItemId())) {
                // we always need to have at least one
                return true;
            }
            // Boxing makes this remove by value; remove(int) would remove by index instead.
            selectedIds.remove(Integer.valueOf(item.getItemId()));
        } else {
            selectedIds.add(item.getItemId());
        }
        item.setChecked(!checked);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setActionView(new View(context));
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });
        // Returns false after a toggle, but true when the toggle was refused above.
        return false;
    }

    /**
     * Updates the label and the selected Ids
     */
    private void onMenuDismissed(PopupMenu menu) {
        Menu m = menu.getMenu();
        // Rebuilt only from items present in the menu, so ids of options that are not shown are
        // dropped here.
        selectedIds.clear();
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.isChecked()) {
                selectedIds.add(item.getItemId());
            }
        }
        updateLabel();
    }

    private void showMenu(View v) {
        PopupMenu menu = new PopupMenu(context, v);
        Menu m = menu.getMenu();
        // The order of adding sets the display order: All, company fitness, recommended, default,
        // workout, specific. The default entry is always present.
        if (showAll) {
            addMenuItem(m, 0);
        }
        if (showCompanyFitness) {
            addMenuItem(m, 10);
        }
        if (showRecommended) {
            addMenuItem(m, 11);
        }
        addMenuItem(m, 1);
        if (showWorkout) {
            addMenuItem(m, 3);
        }
        if (showSpecific) {
            addMenuItem(m, 2);
        }
        menu.setOnMenuItemClickListener(item -> toggleItem(item));
        menu.setOnDismissListener(popupMenu -> onMenuDismissed(popupMenu));
        menu.show();
    }

    /**
     * Custom method which remove an option from the list.
     */
    private void removeOption(boolean isSearchAllowed, int option) {
        // The option is kept when it is allowed; otherwise its first occurrence is removed.
        if (isSearchAllowed) {
            return;
        }
        for (int i = 0; i < selectedIds.size(); i++) {
            // The Integer is unboxed, so this compares numbers, not object identity.
            if (selectedIds.get(i) == option) {
                selectedIds.remove(i);
                return;
            }
        }
    }

    /**
     * Bind view and context for filter menu
     */
    public void bind(final TextView label, final Context context) {
        this.labelView = label;
        this.context = context;
        label.setOnClickListener(this::showMenu);
    }

    /**
     * Update filter label
     */
    public void updateLabel() {
        // Needs bind first, since labelView is set only there. A list of two or more ids shows the
        // shared "multiple" string.
        if (StringUtils2.isEmptyCollection(selectedIds)) {
            labelView.setText("-");
        } else if (selectedIds.size() > 1) {
            labelView.setText(R.string.global_search_multiple);
        } else {
            labelView.setText(getLabel(selectedIds.get(0)));
        }
    }
}
