/*
 * Collects a transponder ID and builds an EgymLoginJob from it, together with the event ID and
 * float array passed in the arguments, then queues the job on the JobManager. show packs those two
 * values into the arguments, and onCreate reads them back. On a valid submit the dialog registers
 * itself on the EventBus and disables the login button. onEgymJobEvent then either re-enables the
 * button or shows a toast and closes the dialog, and onDismiss unregisters from the bus.
 */
package de.lorletec.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.brand.BrandThemeController
import app.keyboard.ImeUtils
import app.util.showShortToast
import app.util2.ButtonStyleUtils
import app.util2.UiUtils
import de.lorletec.R
import de.lorletec.core.jobs.profile.EgymLoginJob
import de.lorletec.databinding.DialogEgymLoginBinding
import de.lorletec.ui.base.BaseBindingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.birbit.android.jobqueue.JobManager
import java.util.UUID
import javax.inject.Inject

class EgymLoginDialog : BaseBindingDialog<DialogEgymLoginBinding>() {

    companion object {
        /**
         * Both values may be null. They are stored under fixed keys that onCreate reads back, so
         * the keys in both places must match.
         */
        fun show(activity: FragmentActivity, bodycheckQr: FloatArray?, eventId: String?) = EgymLoginDialog().apply {
            arguments = Bundle().also {
                it.putString("EXTRA_EVENT_ID", eventId)
                it.putFloatArray("EXTRA_BODYCHECK_QR", bodycheckQr)
            }
        }.show(activity.supportFragmentManager, "EgymLoginFragment")
    }

    /**
     * Restored from the arguments in onCreate; both stay null when the dialog has no arguments.
     */
    private var bodycheckQr: FloatArray? = null
    private var eventId: String? = null
    /**
     * Created on the first valid submit and reused for later submits from the same instance. It is
     * not kept in saved state, so a recreated dialog makes a new one.
     */
    private var requestId: String? = null

    @Inject
    lateinit var jobManager: JobManager

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var nfcReader: BrandThemeController

    override fun getScreenName() = "EGYM Login"

    override fun getTheme() = R.style.CustomDialogStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            eventId = args.getString("EXTRA_EVENT_ID")
            bodycheckQr = args.getFloatArray("EXTRA_BODYCHECK_QR")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the card type field; passing false sets the text without running the field's
        // filter.
        binding.cardType.setText("MIFARE", false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Guarded because registration happens only on a valid submit; a dialog dismissed without
        // submitting was never registered.
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
    }

    /**
     * Delivered on the main thread, which the view changes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEgymJobEvent(event: EgymLoginJob.Event) {
        val button = binding.login

        // Both branches stop any animated icon on the button and remove it. They differ only in
        // whether the button is re-enabled or the dialog closes with the card-created toast.
        if (event.isForRequest(this, requestId)) {
            val drawable = button.icon
            if (drawable is Animatable) {
                drawable.stop()
            }

            button.icon = null
            button.isEnabled = true
        } else {
            val drawable = button.icon
            if (drawable is Animatable) {
                drawable.stop()
            }

            button.icon = null
            button.isEnabled = false
            showShortToast(this, R.string.egym_card_created)
            dismiss()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogEgymLoginBinding.inflate(inflater, container, false)

        // Tapping the button and the keyboard's done action both lead to submitLogin.
        binding.login.setOnClickListener { submitLogin() }
        binding.rfid.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                clearRfidError(s)
            }
        })
        ImeUtils.bindDoneCallback(binding.rfid) {
            submitLogin()
        }
    }

    // hides the keyboard from the login button, or else from the RFID field
    private fun focusFirstEmptyField() {
        if (!UiUtils.hideKeyboard(activity, binding.login)) {
            UiUtils.hideKeyboard(activity, binding.rfid)
        }
    }

    private fun submitLogin() {
        // An empty field only sets the layout error; no job is queued and the bus registration is
        // left as it is.
        if (binding.rfid.text.isNullOrEmpty()) {
            binding.rfidLayout.error = getString(R.string.transponder_id_required_error)
        } else {
            // disable and show animation
            val button = binding.login
            val textColor = button.textColors.defaultColor
            ButtonStyleUtils.applyTint(button, ButtonStyleUtils.darkenColor(button.context, textColor))
            button.isEnabled = false
            focusFirstEmptyField()
            // EventBus rejects a second registration of the same subscriber, so repeated submits
            // check first.
            if (!bus.isRegistered(this)) {
                bus.register(this)
            }

            if (requestId == null) {
                requestId = UUID.randomUUID().toString()
            }
            val job = EgymLoginJob
                    .create(requestId)
                    .withRfid(binding.rfid.text.toString())
                    .withPin(binding.cardType.text.toString())
                    .withEventId(eventId)
                    .withBodycheckQr(bodycheckQr)
                    .build()

            // Queued without waiting. The result arrives only through onEgymJobEvent, which is why
            // the bus is registered before this point.
            jobManager.addJobInBackground(job)
        }
    }

    private fun clearRfidError(s: CharSequence?) {
        // The error is cleared once text exists. Deleting all the text does not set it again; that
        // happens only on the next submit.
        if (s != null && s.length > 0) {
            binding.rfidLayout.error = null
        }
    }
}
