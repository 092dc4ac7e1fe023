package importdata;

import android.widget.Toast;

import de.lorletec.R;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;

/**
 * Reports the result of WOYM sharing back to the import progress screen.
 */
class WoymCallback implements WOYM.Callback {

	final ImportProgressFragment fragment;

	WoymCallback(ImportProgressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onWoymUserActivity(UserActivity activity, WOYM result, String the) {
	}

	@Override
	public void onWoymReady(WOYM result) {
		// The toast shows while the fragment has a context. The host flags are updated only while the fragment is not being
		// removed and a host is attached.
		if (this.fragment.getContext() != null) {
			Toast.makeText(this.fragment.getContext(), R.string.moreyou_content_sharing_shared, Toast.LENGTH_SHORT).show();
		}
		if (!this.fragment.isRemoving() && this.fragment.host != null) {
			this.fragment.host.onWoymFlagsChanged(result.hasGlobal, result.hasAilean, result.hasProfessionals, result.hasGym, result.hasGymChain);
		}
	}
}
