/*
 * Back stack listener that asks ImportActivity to refresh its import fragment on every back stack
 * change of the FragmentManager it is registered with.
 */
package importdata;

import androidx.fragment.app.FragmentManager;

import de.lorletec.ui.importData.ImportActivity;

public final class ImportActivityCallbacks implements FragmentManager.OnBackStackChangedListener {
	public final ImportActivity activity;

	public ImportActivityCallbacks(ImportActivity host) {
		this.activity = host;
	}

	@Override
	public final void onBackStackChanged() {
		ImportActivity.refreshImportFragment(this.activity);
	}
}
