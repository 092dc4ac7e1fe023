/*
 * Holds the title, four text inputs and submit button of the waiting list dialog. The only entry
 * point is inflate, which builds the layout and passes the root straight to the constructor. The
 * constructor looks up each view with findViewById.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/** Binding for waiting_list_dialog. */
public final class WaitingListDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final EditText firstName;
    public final EditText lastName;
    public final EditText email;
    public final EditText phone;
    public final Button btnSubmit;

    private WaitingListDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
        this.firstName = rootView.findViewById(R.id.first_name);
        this.lastName = rootView.findViewById(R.id.last_name);
        this.email = rootView.findViewById(R.id.email);
        this.phone = rootView.findViewById(R.id.phone);
        // No result is checked, so a field is null when its id is not in the layout.
        this.btnSubmit = rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WaitingListDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.waiting_list_dialog, parent, false);
        // parent must be non-null when attachToParent is true. It also supplies layout params even
        // when the root is not attached.
        if (attachToParent) parent.addView(root);
        return new WaitingListDialogBinding((LinearLayout) root);
    }
}
