/*
 * Routes launches when AppFlags.isSoulmate() is true. consumeOnCreate always returns an all-false
 * result, so IntroActivity never shows its layout and calls startMainActivity next. Authenticated
 * users are also passed to OnboardingNavigator here, and others to the login screen.
 * startMainActivity does nothing for unauthenticated users; for the rest it opens the chat or
 * onboarding screen on a cleared task.
 */
package de.lorletec.ui.intro

import android.content.Intent
import android.util.Log
import androidx.activity.ComponentActivity
import de.lorletec.LorleTecApp
import onboarding.OnboardingNavigator

class IntroRouterSoulmate : IntroRouter() {

    companion object {
        private const val DEBUG = false
    }

    override fun consumeOnCreate(activity: ComponentActivity): OnCreateResult {
        if (prefs.isAuthenticated()) {
            OnboardingNavigator.navigate(activity, prefs)
            return OnCreateResult()
        }

        LorleTecApp.startLogin(activity)
        return OnCreateResult()
    }

    override fun startMainActivity(activity: ComponentActivity) {
        if(DEBUG)
            Log.d(TAG, "startMainActivity: ")

        // Unauthenticated users already got the login screen in consumeOnCreate.
        if (!prefs.isAuthenticated()) return

        // Example: onboarding false and quiz true gives onboarding with EXTRA_PROGRESS; onboarding
        // true gives the chat, whatever the quiz flag says.
        val completed = prefs.getBooleanValue("SOULMATE_ONBOARDING_COMPLETED")
        val intent = if (completed) {
            if(DEBUG)
                Log.d(TAG, "launchContinue: SoulmateMainChatActivity")
            // The classes are looked up by name at run time, so a rename only shows up as
            // ClassNotFoundException at launch.
            Intent(
                activity,
                Class.forName("de.lorletec.ui.soulmate.SoulmateMainChatActivity")
            )
        } else {
            if(DEBUG)
                Log.d(TAG, "launchContinue: SoulmateOnboardingActivity + progress")
            Intent(
                activity,
                Class.forName("de.lorletec.ui.soulmate.SoulmateOnboardingActivity")
            )
        }
        if (!completed && prefs.getBooleanValue("SOULMATE_QUIZ_COMPLETED")) {
            intent.putExtra("EXTRA_PROGRESS", true)
        }
        // NEW_TASK with CLEAR_TASK empties the task first, so the new screen becomes its root and
        // back leaves the app.
        intent
            .setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .also { activity.startActivity(it) }
    }
}

private const val TAG = "DBG.IntroRouterSoulmate"
