/*
 * Shows a title and an HTML description in a full-width dialog with no title bar, which its close
 * button dismisses. newInstance packs the title, the description and an optional standardisation
 * text into the arguments and shows the fragment at once. onViewCreated later reads them back and
 * appends the standardisation text below the description before rendering it as HTML.
 * createBinding inflates the layout and wires the close button, and onViewCreated writes into the
 * binding it sets.
 */
package de.lorletec.ui.profile;

import fragment.BaseBindingFragment2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import app.util2.StringUtils2;
import de.lorletec.databinding.FragmentProfileHintBinding;

public class ProfileHintDialogFragment extends BaseBindingFragment2<FragmentProfileHintBinding> {

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Returns nothing: the fragment is created, given its arguments and shown on the manager with
     * the class's simple name as tag, so callers never hold a reference to it.
     */
    public static void newInstance(String title, String description, String standardisation, FragmentManager manager) {
        ProfileHintDialogFragment f = new ProfileHintDialogFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_DESCR", description);
        args.putString("EXTRA_STD_VAL", standardisation);
        f.setArguments(args);
        f.show(manager, ProfileHintDialogFragment.class.getSimpleName());
    }

    @Override
    protected void createBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentProfileHintBinding.inflate(inflater, container, false);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b == null) {
            // fail -> close the dialog
            dismiss();
            return;
        }

        String title = b.getString("EXTRA_TITLE");
        String descr = b.getString("EXTRA_DESCR");
        String stdVal = b.getString("EXTRA_STD_VAL");
        // The standardisation text follows two HTML line breaks, so description "A" with value "B"
        // renders as A, a blank line, then B; an empty or missing value leaves the description
        // unchanged.
        if (!StringUtils2.isEmpty(stdVal)) {
            descr += "<br><br>" + stdVal;
        }
        binding.titleText.setText(title);
        binding.descriptionText.setText(Html.fromHtml(descr));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        final Window window = dialog.getWindow();
        // FEATURE_NO_TITLE has to be requested on the window before the dialog gets its content,
        // which is why this happens in onCreateDialog.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The layout is set in onStart, once the dialog and its window exist, so the window spans
        // the full width and takes only the height its content needs.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
}
