/*
 * Collects the contact details for a waiting-list request that is held in a WaitingListViewModel
 * shared with the activity. The form is prefilled from viewModel.request. On submit, the fields
 * are written back into that same request object, which is then sent with action code 2.
 * Dismissing the dialog any other way sends action 3.
 */
package de.lorletec.ui.gyms.courses.dialogs

import waitinglist.WaitingListViewModel
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.util.showShortToast
import app.util2.TextUtils2
import de.lorletec.R
import de.lorletec.databinding.WaitingListDialogBinding
import de.lorletec.ui.base.BaseBindingFragment

class WaitingListDialog : BaseBindingFragment<WaitingListDialogBinding>() {

    private val viewModel: WaitingListViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = WaitingListDialogBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val request = viewModel.request
        // The title part is bolded up to its length, so for a 5-character title only characters 0
        // to 4 are bold, and the subtitle follows after three spaces.
        val title = SpannableString(request.title + "   " + request.subtitle)
        TextUtils2.makeBold(title, 0, request.title.length)
        binding.title.setText(title)

        request.style?.let {
            if (it.isEnabled()) it.applyTo(context, binding.btnSubmit)
        }

        // The asterisk marks the two fields that submitWaitingListRequest requires.
        binding.firstName.hint = "${binding.firstName.hint} *"
        binding.lastName.hint = "${binding.lastName.hint} *"

        binding.btnSubmit.setOnClickListener { onSubmitClick(it) }
        // Closing the dialog by any other route counts as cancelling the waiting-list request.
        setOnDismissRequest { cancelWaitingList() }

        fillFieldsFromModel()
    }

    private fun fillFieldsFromModel() {
        binding.firstName.setText(viewModel.request.first_name)
        binding.lastName.setText(viewModel.request.last_name)
        binding.email.setText(viewModel.request.email)
        binding.phone.setText(viewModel.request.phone)
    }

    private fun cancelWaitingList() {
        // action code for cancelling
        viewModel.sendAction(3)
        dismiss()
    }

    private fun onSubmitClick(v: View) {
        submitWaitingListRequest()
    }

    private fun submitWaitingListRequest() {
        // Only first and last name are required; email and phone may be sent empty.
        if (binding.firstName.text.toString().isEmpty() || binding.lastName.text.toString().isEmpty()) {
            // inform user about required fields
            showShortToast(this, R.string.Flgealledenotwendigenfeldeaus)
        } else {
            val request = viewModel.request
            // Changes the shared request in the view model itself, so the new values stay there
            // even after the dialog closes.
            with(request) {
                first_name = binding.firstName.text.toString()
                last_name = binding.lastName.text.toString()
                email = binding.email.text.toString()
                phone = binding.phone.text.toString()
            }
            // action code for submitting the request
            viewModel.sendRequest(2, request)
            dismiss()
        }
    }

    companion object FACTORY {
        fun show(fm: FragmentManager) {
            val f = WaitingListDialog()
            f.show(fm, WaitingListDialog::class.java.simpleName)
        }
    }


}
