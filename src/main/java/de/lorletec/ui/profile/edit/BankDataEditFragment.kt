/*
 * Edits the user's bank data. When the view is created, BankDataSyncJob runs while the progress
 * indicator is shown, and a true result refreshes the adapter. Before a save, the fields are
 * checked: base checks first, then the IBAN, then an optional BIC. On save, the adapter's original
 * and edited bank data become at most one patch job.
 */
package de.lorletec.ui.profile.edit

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.forms.FormField
import app.web.EmailValidator
import de.lorletec.R
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.BankDataSyncJob
import de.lorletec.core.jobs.profile.ProfileJob
import de.lorletec.ui.profile.edit.adapters.BankDataAdapter

class BankDataEditFragment : ProfileEditBaseFragment() {

    /**
     * ProfileJob.bankData may return null, and then nothing is queued. Both casts assume
     * initAdapter has set a BankDataAdapter.
     */
    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {
        val original = (dataSource as BankDataAdapter).originalBankData
        val user = (dataSource as BankDataAdapter).bankData

        ProfileJob.bankData(loggedInProfile, profile, original, user, owner)?.apply {
            patchJobs.add(this)
        }
    }

    override fun initAdapter() {
        dataSource = BankDataAdapter(activity, binding.recyclerView,
            app.imageLoader(), userSettings, profile)
    }

    override fun getScreenTitle(): String = "Bank data"

    override fun shouldConfirmSave(): Boolean {
        // Any failing check stops the save at once, so later checks are skipped.
        if (!super.shouldConfirmSave()) return false

        // check if IBAN is valid
        val r = EmailValidator.validateIban(dataSource.getValueOfType(FormField.bank_iban))
        // error - IBAN is blank
        if (r == 1) {
            showErrorMessage(R.string.error_iban_empty)
            return false
        }
        // error - IBAN is not valid
        if (r == 2) {
            showErrorMessage(R.string.error_iban)
            return false
        }

        val bic = dataSource.getValueOfType(FormField.bank_bic)
        // A null or empty BIC is accepted. A non-empty one must pass isValidBic, and a failure is
        // shown as a toast rather than through showErrorMessage.
        if (!bic.isNullOrEmpty() && !EmailValidator.isValidBic(bic)) {
            Toast.makeText(context, getString(R.string.error_bic), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressVisible(true)
        BankDataSyncJob(this)
            .setOnEndUi { setProgressVisible(false) }
            .runWithCallback { result ->
            if (result) {
                dataSource.onDetachView()
                dataSource.notifyDataSetChanged() // refresh RecyclerView
            }
        }
    }
}
