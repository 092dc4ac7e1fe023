/*
 * Base for import screens. onAttach injects dependencies unless injected is already true, and
 * keeps the context as host if it implements ImportHost. onViewCreated then copies the host's
 * import source. A back handler added through registerBackCallback is kept so onDestroy can remove
 * it.
 */
package importdata;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.viewbinding.ViewBinding;

import app.di.AppInjector;
import app.model.ImportSource;

import de.lorletec.ui.base.BaseFragment;

public class BaseImportFragment<B extends ViewBinding> extends BaseFragment<B> {

	/**
	 * When true, onAttach skips AppInjector.inject.
	 */
	protected boolean injected;
	protected OnBackPressedCallback backCallback;
	protected ImportHost host;
	protected ImportSource importSource;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (!injected) {
			AppInjector.inject(this);
		}

		if (context instanceof ImportHost) {
			this.host = (ImportHost) context;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.backCallback != null) {
			this.backCallback.remove();
			this.backCallback = null;
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (this.host != null) {
			this.importSource = this.host.getImportSource();
		}
	}

	protected void registerBackCallback(OnBackPressedCallback callback) {
		this.backCallback = callback;
		// Passing the fragment as lifecycle owner also lets the dispatcher drop the callback once
		// the fragment's lifecycle is destroyed.
		this.requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
	}


}
