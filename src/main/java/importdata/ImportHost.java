/*
 * Callbacks an import activity gives its fragments: taking a step's result, being told a result is
 * ready, receiving WOYM flags and supplying the import source.
 */
package importdata;

import androidx.fragment.app.Fragment;

import app.model.ImportSource;

public interface ImportHost {

	void onImportResult(Fragment fragment, Object result);

	void onFragmentResultReady(Fragment fragment);

	void onWoymFlagsChanged(boolean hasGlobal, boolean hasAilean, boolean hasProfessionals, boolean hasGym, boolean hasGymChain);

	ImportSource getImportSource();
}
