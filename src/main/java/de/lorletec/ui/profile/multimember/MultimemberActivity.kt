/*
 * Shows the members of the current user's membership, lets the user add one by email through a
 * dialog, and removes one when its row is tapped. onCreate resolves the membership id and finishes
 * at once if there is none. Otherwise it builds the adapter from the profile's multimemberInfo and
 * loads the list. Each load, add or delete runs a new MembershipMembersJob. Its success callback
 * updates the adapter, and its error callback reports the message. While an add request is
 * pending, the dialog's inputs are locked and a progress icon is shown; they are unlocked again
 * only on error.
 */
package de.lorletec.ui.profile.multimember

import recycler.FieldViewAdapter
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import de.lorletec.R
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.profile.MembershipMembersJob
import de.lorletec.databinding.ActivityMultimemberAddBinding
import de.lorletec.databinding.ActivityMultimemberBinding
import de.lorletec.ui.base.BaseBindingActivity3
import membership.MembershipMember
import navigation.ActivityLaunchers
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import app.util2.ButtonStyleUtils
import app.util2.ViewUtils
import app.web.EmailValidator

class MultimemberActivity : BaseBindingActivity3<ActivityMultimemberBinding>() {
    @JvmField
    var profileApi: ProfileApi? = null
    private var adapter: MultimemberAdapter? = null
    private lateinit var membershipId: String
    private var addMemberBinding: ActivityMultimemberAddBinding? = null
    private var addMemberDialog: AlertDialog? = null

    override val titleText: String
        get() = "Manage members"
    override val isHomeEnabled: Boolean
        get() = false
    override val rootView: ViewGroup
        get() = binding.root

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMultimemberBinding {
        // Also stores the binding and its toolbar in the inherited fields before returning.
        return ActivityMultimemberBinding.inflate(layoutInflater).also {
            binding = it
            toolbar = it.toolbar
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.member_manage)
        binding.addButton.setOnClickListener { onCreateDialog() }
        setupInsets()

        // Without a membership id the activity finishes and returns early. The adapter then stays
        // null, so the later adapter?. calls do nothing.
        membershipId = settingsLazy.get().profile.membershipId() ?: run {
            finish()
            return
        }
        // The cast throws if the session profile is not a UserProfile.
        adapter = MultimemberAdapter(configuration, (settings.profile as UserProfile).multimemberInfo)
        // A tap on any row starts deletion straight away, with no confirmation step.
        FieldViewAdapter(binding.recyclerView, adapter!!).setOnItemClickListener { item, _, _, _ ->
            removeMember(item)
        }

        loadMembers()
    }

    private fun loadMembers() {
        MembershipMembersJob(this).loadMembers { profiles: List<MembershipMember> ->
            hideProgress()
            adapter?.setListIfNotEqual(profiles)
        }.setErrorUiCallback { _: Throwable, message: String ->
            hideProgress()
            Toast.makeText(this@MultimemberActivity, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun setupInsets() {
        if (configuration.isImmersiveEnabled) {
            configuration.applyInsets(this, binding.addButton, binding.progressBar)
        }
    }

    private fun onCreateDialog() {
        // Each press inflates a fresh dialog view and overwrites addMemberBinding and
        // addMemberDialog, so later callbacks act on the most recent dialog.
        addMemberBinding = ActivityMultimemberAddBinding.inflate(layoutInflater)
        if (configuration.isImmersiveEnabled) {
            configuration.applyInsets(this, addMemberBinding?.container)
        }
        addMemberBinding?.cancelButton?.setOnClickListener { onDialogCancel() }
        addMemberBinding?.confirmButton?.setOnClickListener { onDialogConfirm() }
        addMemberDialog = AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
            .setTitle(getString(R.string.member_add))
            .setView(addMemberBinding?.root)
            .show()
    }

    private fun onDialogCancel() {
        addMemberDialog?.dismiss()
    }

    private fun onDialogConfirm() {
        if (DEBUG) Log.d(TAG, "showAddMemberDialog:")
        // If the binding or its text is null, toString yields the text "null", which then goes to
        // the validator.
        val email = addMemberBinding?.emailInput?.text.toString()
        if (EmailValidator.isValid(email)) {
            // Compares against the profile name case-insensitively, so the user cannot add their
            // own address.
            if (email.equals(settings.profile.name, ignoreCase = true)) {
                Toast.makeText(this, R.string.error_cant_add_yourself, Toast.LENGTH_LONG).show()
                return
            }
            // Locks the dialog while the request runs. Only addMember's error callback unlocks it
            // again; success dismisses the dialog instead.
            addMemberBinding?.emailInput?.isEnabled = false
            addMemberBinding?.cancelButton?.isEnabled = false
            addMemberBinding?.confirmButton?.let {
                // The progress drawable is tinted with the button's default text color so it
                // matches the label.
                val trailingDrawable = ButtonStyleUtils.createProgressDrawable(it.context, it.textColors.defaultColor)
                ButtonStyleUtils.setIcon(it, trailingDrawable)
                it.isEnabled = false
            }
            addMember(MembershipMember(email))
        } else {
            Toast.makeText(this, R.string.error_wrong_user_email, Toast.LENGTH_LONG).show()
        }
    }

    private fun addMember(profile: MembershipMember) {
        MembershipMembersJob(this).addMember(membershipId, profile) { profiles: List<MembershipMember>? ->
            if (!profiles.isNullOrEmpty()) {
                adapter?.addProfileIfAbsent(profiles.first())
            }
            addMemberDialog?.dismiss()
        }.setErrorUiCallback { _: Throwable, message: String ->
            showErrorToast(message)
            addMemberBinding?.emailInput?.isEnabled = true
            addMemberBinding?.cancelButton?.isEnabled = true
            addMemberBinding?.confirmButton?.let {
                val icon = it.icon
                // Stops an animated progress icon before it is cleared.
                if (icon is Animatable) { (icon as Animatable).stop()
                }
                it.icon = null
                it.isEnabled = true
            }
        }
    }

    private fun removeMember(item: MembershipMember?) {
        if (item == null) return
        // Copies the field into a local before the job callbacks are created.
        val membershipId = membershipId
        val targetProfileId = item.profile
        MembershipMembersJob(this).deleteMember(membershipId, targetProfileId) {
            if (DEBUG) Log.d(TAG, "removeMember: $item")
            adapter?.removeProfile(item)
        }
            .setErrorUiCallback { _: Throwable, message: String ->
            hideProgress()
            // On failure the item is handed back to the adapter through enableProfile, and the
            // error message is shown.
            adapter?.enableProfile(item)
            Toast.makeText(this@MultimemberActivity, message, Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun hideProgress() {
        ViewUtils.hide(binding.progressBar)
    }

    companion object {
        private const val TAG = "DBG.MultimemberActivity"
        /**
         * False, so the Log.d calls guarded by it never run.
         */
        val DEBUG = false

        fun launchForResult(caller: ActivityResultCaller, callback: ActivityResultCallback<ActivityResult?>) {
            ActivityLaunchers.startForResult(caller, MultimemberActivity::class.java, 265, callback)
        }
    }
}
