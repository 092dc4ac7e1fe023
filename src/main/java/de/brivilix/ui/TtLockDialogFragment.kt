/*
 * Shows a dialog pinned to the top of the window that reads a TTLock lock's state over Bluetooth
 * and lets the user toggle it. The lock's MAC, alias and data come either from the arguments that
 * showDialog writes or, when lockData is still null, from an ActivityFetchJob response. Both paths
 * end in initTtLock, which queries the lock status. updateLockState then stores the result in
 * unlocked and enables the action button with the matching label and icon. Every failure and every
 * control result goes through showToast, which writes an inline message and hides the button.
 */
package de.brivilix.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ttlock.bl.sdk.api.TTLockClient
import com.ttlock.bl.sdk.callback.ControlLockCallback
import com.ttlock.bl.sdk.callback.GetLockStatusCallback
import com.ttlock.bl.sdk.entity.ControlLockResult
import com.ttlock.bl.sdk.entity.LockError
import de.lorletec.api.job.ActivityFetchJob
import de.lorletec.R
import de.brivilix.databinding.TtlockUpperDialogBinding
import de.lorletec.ui.base.BaseBindingFragment
import locker.LockerData
import de.lorletec.api.modelnoproguard.activity.ActivityModel
import de.lorletec.beacons.PermissionChecker
import app.contracts.SessionState
import app.util.capitalize
import app.util.applyTint
import app.util.gone
import app.util.hide
import app.util.show

class TtLockDialogFragment : BaseBindingFragment<TtlockUpperDialogBinding>() {
    private var lockMac: String? = null
    private var lockName: String? = null
    private var lockData: String? = null
    /**
     * Holds the last status reported to updateLockState and decides which controlLock code
     * toggleLocker sends; it stays false until a status arrives.
     */
    private var unlocked: Boolean = false

    lateinit var settings: SessionState

    private var permissionChecker: PermissionChecker? = null

    /**
     * Permissions are requested first. A non-null lockData means the arguments already described
     * the lock, so the fetch is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requestPermissions()
        if (lockData != null)
            initTtLock()
        else loadLockerData()
    }

    /**
     * Stops the Bluetooth service that the permission callback prepared and releases the checker,
     * whose result may never have arrived.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (DEBUG) Log.d(TAG, "onDestroy: ")
        TTLockClient.getDefault().stopBTService()
        permissionChecker?.release()
    }

    override fun getScreenName(): String = "TT-Lock Dialog"

    override fun applyWindow(window: Window?) {
        window?.setGravity(Gravity.TOP)
    }

    /**
     * The keys must match the ones showDialog writes. A missing key leaves the field null, and a
     * null lockData sends onViewCreated down the fetch path.
     */
    override fun readArguments(bundle: Bundle) {
        lockMac = bundle.getString("locker_mac")
        lockName = bundle.getString("locker_name")
        lockData = bundle.getString("locker_data")
    }

    /**
     * 0F means no move sample has been stored since the last ACTION_DOWN.
     */
    private var lastTouchY = 0F

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = TtlockUpperDialogBinding.inflate(
            inflater,
            container,
            false,
        ).apply {
            ttlockPanel?.setOnClickListener { dismiss() }

            // An upward swipe closes the dialog
            ttlockPanel.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> lastTouchY = 0F
                    MotionEvent.ACTION_MOVE -> {
                        // Move events at y=120 and then y=100 make the first event store 120; the
                        // second sees 100 < 120 and dismisses. A sample at exactly y=0 counts as
                        // "none yet".
                        if (lastTouchY != 0F && event.y < lastTouchY) {
                            dismiss()
                            return@setOnTouchListener true
                        }
                        lastTouchY = event.y
                    }
                }
                // Returning false leaves the event unconsumed, so a plain tap still reaches the
                // panel's click listener.
                false
            }

            ttlockAction.applyTint(ttlockAction.textColors.defaultColor)
            // The button stays disabled until updateLockState or the fetch error callback enables
            // it.
            ttlockAction.isEnabled = false

            ttlockAction.setOnClickListener {
                toggleLocker()
            }
        }
    }

    /**
     * Result 0 prepares the TTLock Bluetooth service. Each listed failure pair releases the
     * checker and shows its message. Any other code is ignored.
     */
    private fun requestPermissions() {
        permissionChecker = PermissionChecker(requireActivity())
        permissionChecker?.request { result ->
            when (result) {
                0 ->
                    TTLockClient.getDefault().prepareBTService(requireActivity())

                11, 10 -> {
                    val message = "Location service must be enabled"
                    permissionChecker?.release()
                    showToast(message)
                }

                3, 2 -> {
                    val message = "Bluetooth Permissions must be granted"
                    permissionChecker?.release()
                    showToast(message)
                }

                7, 6 -> {
                    val message = "Location Permissions must be granted"
                    permissionChecker?.release()
                    showToast(message)
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun initTtLock() {
        // A null or empty alias falls back to the default locker name.
        binding.ttlockName.text = if (!lockName.isNullOrEmpty()) lockName else getString(R.string.defaultLockerName)

        if (DEBUG) Log.d(TAG, "initTTLock: $lockMac")
        queryLockStatus()
    }

    /**
     * On a fetch error the button is enabled again with its icon cleared. lockData is still null
     * here, so toggleLocker returns without acting.
     */
    private fun loadLockerData() =
        ActivityFetchJob(this)
            .setErrorUiCallback { _, _ ->
                binding.ttlockAction.let { m ->
                    if (m.icon is Animatable)
                        (m.icon as Animatable).stop()

                    m.icon = null
                    m.isEnabled = true
                }
            }
            .runWithCallback { response: ActivityModel? ->
                response?.locker_data?.also {
                    lockMac = it.lockMac
                    lockName = it.lockAlias
                    lockData = it.lockData
                    initTtLock()
                } ?: run {
                    // This branch runs when either the response or its locker_data is null. It
                    // removes the button entirely.
                    binding.ttlockName.setText(R.string.lockerNotFound)

                    binding.ttlockAction.let { m ->
                        if (m.icon is Animatable)
                            (m.icon as Animatable).stop()

                        m.icon = null
                        m.isEnabled = false

                        m.gone()
                    }
                }
            }

    /**
     * Asks the lock for its state using the stored lockData and MAC. Only the success callback
     * updates the button; a failure only shows the error text.
     */
    private fun queryLockStatus() =
        TTLockClient.getDefault().getLockStatus(lockData, lockMac, object : GetLockStatusCallback {
            override fun onGetLockStatusSuccess(status: Int) {
                if (isDebugEnabled()) Log.d(TAG, "onGetLockStatusSuccess: $status")
                // Status 1 is unlocked; 0 is locked.
                updateLockState(status == 1)

            }

            // The door sensor state is not used.
            override fun onGetDoorSensorStatusSuccess(status: Int) {}

            override fun onFail(error: LockError) {
                showToast(error.description)
            }
        })

    /**
     * Writes into the dialog's message view, not a system toast. It also stops any running icon
     * animation, then disables and hides the action button. After any control result the button
     * therefore stays hidden, since no new status query follows.
     */
    private fun showToast(message: String) {
        if (DEBUG) Log.d(TAG, "showToast: $message")
        binding.ttlockMessage.text = message.capitalize()
        binding.ttlockMessage.show()

        binding.ttlockAction.let { m ->
            if (m.icon is Animatable)
                (m.icon as Animatable).stop()

            m.icon = null
            m.isEnabled = false
            m.hide()
        }
    }

    private fun toggleLocker() {
        // There is nothing to send without the lock data.
        lockData ?: return

        // The button is disabled before the command, so repeated taps send nothing more until a
        // callback arrives.
        binding.ttlockAction.let { m ->
            m.apply {
                applyTint(textColors.defaultColor)
                isEnabled = false
            }

            // The first branch is the unlock request (code 3) and the else branch is the lock
            // request (code 6), as their log lines state.
            if (!unlocked) {
                if (DEBUG) Log.d(TAG, "toggleLocker: -> UNLOCK")
                TTLockClient.getDefault()
                    .controlLock(
                        3,
                        lockData,
                        lockMac,
                        object : ControlLockCallback {
                            override fun onFail(error: LockError) {
                                showToast(error.description)
                            }

                            override fun onControlLockSuccess(result: ControlLockResult) {
                                showToast(getString(R.string.operationSuccess))
                            }
                        })
            } else {
                if (DEBUG) Log.d(TAG, "toggleLocker: -> LOCK")
                TTLockClient.getDefault().controlLock(
                    6, lockData, lockMac,
                    object : ControlLockCallback {
                        override fun onFail(error: LockError) {
                            showToast(error.description)
                        }

                        override fun onControlLockSuccess(result: ControlLockResult) {
                            showToast(getString(R.string.operationSuccess))
                        }
                    }
                )
            }
        }
    }

    /**
     * Stores the state and re-enables the button. The label names the opposite action: an unlocked
     * lock shows "lock" with the unlocked icon, and a locked one shows "unlock" with the locked
     * icon.
     */
    private fun updateLockState(unlocked: Boolean) {
        this.unlocked = unlocked

        binding.ttlockAction.let { m ->
            if (m.icon is Animatable)
                (m.icon as Animatable).stop()

            m.icon = null
            m.isEnabled = true

            m.show()
        }

        if (this.unlocked) {
            binding.ttlockAction.text = getString(R.string.actionLock)
            binding.ttlockName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.lockUnlocked
                ), null, null, null
            )
        } else {
            binding.ttlockAction.text = getString(R.string.actionUnlock)

            binding.ttlockName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.lockLocked
                ), null, null, null
            )
        }
    }

    companion object {
        private const val TAG = "DBG.TTLockFragment"
        /**
         * A constant false, so every DEBUG-guarded log call is skipped.
         */
        private val DEBUG: Boolean = false

        fun isDebugEnabled(): Boolean = DEBUG

        /**
         * With null data no arguments are set. The lock fields then stay null, so onViewCreated
         * loads the lock through ActivityFetchJob. The class name is used as the transaction tag.
         */
        fun showDialog(
            fragmentManager: FragmentManager,
            data: LockerData? = null,
        ) {
            TtLockDialogFragment().apply {
                if (data != null) {
                    arguments = bundleOf(
                        "locker_mac" to data.lockMac,
                        "locker_name" to data.lockAlias,
                        "locker_data" to data.lockData,
                    )
                }
            }.show(fragmentManager, TtLockDialogFragment::class.java.simpleName)
        }
    }
}
