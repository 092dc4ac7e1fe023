/*
 * Dialog screen where the user types a meal description and sends it for AI calorie analysis, then
 * waits for the answer over a realtime channel. Submitting checks the text and subscribes this
 * dialog as a channel listener. It then swaps the input group for a progress group and starts
 * AiCaloriesJob with the text. The answer comes through onEvent: a created meal-analysis
 * completion opens the message thread in a web view and dismisses the dialog, while a failure
 * event shows a toast. Dismissal unsubscribes, so the listener is registered only from submit
 * until the dialog closes.
 */
package de.lorletec.ui.home.blocks.ai

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import de.lorletec.ui.base.BaseBindingFragment
import com.pusher.client.channel.PusherEvent
import realtime.PusherChannelListener
import com.google.gson.Gson
import prefs.PrefsDatabase
import de.lorletec.R
import de.lorletec.core.api.gson.DefaultGson
import de.lorletec.core.jobs.ai.AiCaloriesJob
import de.lorletec.databinding.FragmentAiEnterMealFragmentBinding
import de.lorletec.ui.ai.ProfessionalUtils
import de.lorletec.ui.webview.WebViewActivity
import app.util.runIfVisible
import app.util.showLongToast
import app.util.showShortToast
import app.util.withArguments
import javax.inject.Inject
import app.model.activity.ActivityQuery
import pusher.PusherClient
import app.contracts.SessionState
import app.util2.MapUtils
import app.util2.UiUtils
import app.util2.ViewUtils
import app.web.ApiEndpoints

class AiEnterMealDialog : BaseBindingFragment<FragmentAiEnterMealFragmentBinding>(), PusherChannelListener {

    companion object {
        private val DEBUG = false

        /**
         * The accent color travels as a fragment argument under the same key that readArguments
         * reads back into accentColor.
         */
        fun show(fragmentManager: FragmentManager, accentColor: Int) {
            val dialog = AiEnterMealDialog()
            dialog.withArguments("EXTRA_ACCENT_COLOR" to accentColor)
            dialog.show(fragmentManager, AiEnterMealDialog::class.java.simpleName)
        }
    }

    @Inject
    lateinit var pusherClient: PusherClient

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var webUtils: ApiEndpoints

    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var prefsDb: PrefsDatabase

    private var accentColor: Int = 0

    override fun getScreenName() = "Manual Enter Meal Dialog"

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        binding = FragmentAiEnterMealFragmentBinding.inflate(inflater, parent, false)
        binding?.apply {
            submitButton.setOnClickListener { submitMeal() }
            mealText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The elvis binds tighter than the comparison, so a null Editable counts as
                    // length 0. The error that submitMeal sets is cleared as soon as any text is
                    // typed.
                    if (s?.length ?: 0 > 0) {
                        binding?.mealText?.error = null
                    }
                }
            })
        }
        ProfessionalUtils.updateAvatar(settings, prefsDb, binding?.avatarImage)
    }

    override fun applyAccentColor() {
        binding?.headline?.setTextColor(accentColor)
        MapUtils.applyTint(accentColor, binding?.submitButton)
    }

    override fun readArguments(args: Bundle) {
        accentColor = args.getInt("EXTRA_ACCENT_COLOR")
    }

    override fun onSubscribed(channelName: String?, data: Any?) {
    }

    override fun onError(message: String?, e: java.lang.Exception?) {
    }

    override fun onEvent(event: PusherEvent) {
        if (DEBUG) {
            Log.d(
                "DBG.AiEnterMealDialog",
                "rec: '${event.channelName}' ev:'${event.eventName}' d: ${event.data}"
            )
        }
        // Only these two event names are handled; any other event, like the empty subscription and
        // error callbacks above, has no effect.
        when (event.eventName) {
            "client-user_completion_created" -> {
                val query = DefaultGson.fromJson(gson, event.data, ActivityQuery::class.java)
                // A completion that does not parse or is not a meal analysis is ignored, and the
                // progress view stays shown.
                if (query == null || !query.is_meal_analysis) {
                    if (DEBUG) {
                        Log.d("DBG.AiEnterMealDialog", "onEvent: not meal analysis")
                    }
                    return
                }
                runIfVisible {
                    showShortToast(R.string.analysis_received)
                    // Opens the conversation for the returned activity_id and then closes this
                    // dialog, which unsubscribes in onDismiss.
                    WebViewActivity.launchForResult(
                        requireActivity(),
                        getString(R.string.chat_items_cal_tracker),
                        webUtils.fetchMessagesUrl(query.activity_id)
                    )
                    dismiss()
                }
            }
            "client-user_completion_failed" -> {
                // The failure message uses a fixed reason text; the event data is not read for
                // this case.
                runIfVisible {
                    val msg =
                        getString(R.string.analysis_failed, "unknown error")
                    showLongToast(msg)
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pusherClient.unsubscribe(this)
    }

    private fun submitMeal() {
        val meal = binding?.mealText?.text.toString()
        // Empty text shows the mandatory-field error on the input, focuses it and sends nothing.
        if (meal.isEmpty()) {
            binding?.mealText?.error = getString(R.string.field_mandatory_hint)
            binding?.mealText?.requestFocus()
            return
        }
        UiUtils.hideKeyboard(binding?.mealText)

        // The subscription is made before the job starts, so the listener is already registered
        // when the completion event is published.
        pusherClient.subscribe(this)
        ViewUtils.hide(binding?.inputGroup)
        ViewUtils.show(binding?.progressGroup)
        AiCaloriesJob(this).withMealText(meal).run()
    }
}
