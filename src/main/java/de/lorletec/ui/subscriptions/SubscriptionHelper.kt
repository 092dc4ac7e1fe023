package de.lorletec.ui.subscriptions

import android.content.Context
import android.content.Intent
import android.view.View
import app.contracts.SessionState
import app.util.show

/**
 * The subscription offer of the AI screens (AiFragment.onSubscriptionCheck): a user without a
 * subscription gets the screen's button to the subscription purchase.
 */
class SubscriptionHelper(private val settings: SessionState) {

    fun isEnabled(): Boolean = !settings.hasSubscription()

    fun setup(context: Context?, button: View, content: View) {
        content.show()
        button.show()
        button.setOnClickListener { context?.startActivity(Intent(context, CalculateActivity::class.java)) }
    }
}
