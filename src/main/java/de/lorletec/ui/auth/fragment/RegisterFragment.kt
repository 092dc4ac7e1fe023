/*
 * Shows the registration form as a dialog and hands its views to RegisterFormBinder, whose
 * callback enqueues an auth job through AuthNavigator tagged with this dialog's event id. Results
 * come back as AuthEvent on the EventBus, and only events carrying the same id become a
 * RegisterResult for the binder. The id comes from the arguments set by show and survives
 * recreation through saved state. The bus subscription runs from onCreate or onStart until onStop,
 * and every dismissal posts a result to the parent fragment manager.
 */
package de.lorletec.ui.auth.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.contracts.SessionState
import events.AuthEvent
import app.util.withArguments
import app.util2.BundleUtils
import app.util2.MapUtils
import de.lorletec.core.jobs.auth.RegisterResult
import de.lorletec.databinding.FragmentRegisterBinding
import de.lorletec.ui.auth.AuthNavigator
import de.lorletec.ui.base.BaseBindingDialog
import org.greenrobot.eventbus.ThreadMode

class RegisterFragment : BaseBindingDialog<FragmentRegisterBinding>() {

    /**
     * Must be assigned before initViews and onRefresh read it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: SessionState

    /**
     * Must be assigned before onCreate, because registerOnBus reads it there.
     */
    lateinit var bus: EventBus

    /**
     * Stays null when no id was passed, and then no event can match, because onAuthenticationEvent
     * rejects null or empty ids.
     */
    private var eventId: String? = null

    private var presenter: RegisterFormBinder? = null

    override fun themeResId(): Int {
        return 2132017750
    }

    private fun onSubmitClick(view: View?) {
        submitRegistration()
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentRegisterBinding.inflate(inflater, container, false)
        binding.submitButton.setOnClickListener { onSubmitClick(it) }
        val activity = requireActivity()

        // The lambda reads eventId when it runs, not when it is built, so an id restored later is
        // still used.
        presenter = RegisterFormBinder(this,
            binding.tosCb,
            binding.tos,
            binding.password,
            binding.create,
            binding.birthdate,
            binding.gender,
            null,
            binding.firstName,
            binding.lastName,
            binding.username,
            binding.email,
            childFragmentManager,
            activity,
            settings,
        ) { AuthNavigator.enqueueAuthJob(this, it, eventId) }
    }

    override fun onRefresh() {
        presenter?.showAuthHint()
        if (settings.itemStyle().isThemeEnabled) {
            val stub = settings.itemStyle()
            stub.applyTo(binding.username, binding.email, binding.password)
        }
    }

    /**
     * The isRegistered check lets both onCreate and onStart call this, since EventBus throws on a
     * second registration of the same subscriber.
     */
    protected fun registerOnBus() {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    private fun submitRegistration() {
        dismiss()
    }

    override fun getScreenName() = "Register"

    // Only events that belong to this dialog's event id are handled
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAuthenticationEvent(event: AuthEvent) {
        // Without the emptiness check, an event with a null id would match a dialog whose id is
        // also null.
        if (!event.eventId.isNullOrEmpty() && eventId == event.eventId) {
            presenter?.onRegisterResult(RegisterResult(event.errorType(), event.errorMessage(context), event.response))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        if (savedInstanceState != null) {
            eventId = savedInstanceState.getString("event_id")
        } else {
            eventId = arguments?.getString("event_id")
        }
        registerOnBus()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        presenter?.dismissTooltip()

        // This result is sent on every dismissal, whatever caused it.
        val result = BundleUtils.createResultBundle("EXTRA_RESULT", true)
        parentFragmentManager.setFragmentResult(
            "EXTRA_RESULT", result)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("event_id", eventId)
    }

    override fun onStart() {
        super.onStart()
        registerOnBus()
    }

    override fun onStop() {
        super.onStop()
        // After this point the dialog gets no AuthEvents until onStart registers it again.
        if (bus.isRegistered(this)) {
            bus.unregister(this)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The id is re-read only when the key is present, so a bundle without it keeps the value
        // onCreate set.
        if (savedInstanceState?.containsKey("event_id") == true) {
            eventId = savedInstanceState.getString("event_id")
        }
    }

    companion object {

        fun show(eventId: String, fragmentManager: FragmentManager) {
            val fragment = RegisterFragment()
            fragment.withArguments(
                "event_id" to eventId
            )
            fragment.show(fragmentManager, "RegisterFragment")
        }
    }
}
