/*
 * Shows the privacy statement string resource as HTML in a WebView with JavaScript turned off. The
 * options menu is enabled in onCreate but cleared in onPrepareOptionsMenu, so no menu items show
 * on this screen.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import de.lorletec.R;
import de.lorletec.databinding.FragmentEditProfilePrivacyInfoBinding;
import de.lorletec.ui.base.BaseFragment;

public class PrivacyInfoFragment extends BaseFragment<FragmentEditProfilePrivacyInfoBinding> {



	@Override
	public String getTitle() {
		return "Information about personal data";
	}

	@Override
	protected void createBinding(LayoutInflater inflater, ViewGroup container) {
		binding = FragmentEditProfilePrivacyInfoBinding.inflate(inflater, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        binding.webView.getSettings().setJavaScriptEnabled(false);
		// The string is loaded as UTF-8 HTML data with no base URL and no history URL.
		binding.webView.loadDataWithBaseURL(null, getPrivacyInfoHtml(), "text/html; charset=utf-8", "utf-8", null);
	}

	private String getPrivacyInfoHtml() {
		return getString(R.string.privacy_statement_content);
	}


}
