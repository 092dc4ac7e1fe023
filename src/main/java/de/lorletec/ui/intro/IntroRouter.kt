package de.lorletec.ui.intro

import androidx.activity.ComponentActivity
import de.lorletec.core.settings.AppSettings

/**
 * router for [IntroActivity]
 */
abstract class IntroRouter {

    /**
     * With both flags false, IntroActivity neither inflates nor loads and calls startMainActivity
     * at once.
     */
    data class OnCreateResult(
        val loadProjectSettings: Boolean = false,
        val showIntroLayout: Boolean = false
    )

    /**
     * Called from [IntroActivity.onCreate] before super.onCreate().
     */
    abstract fun consumeOnCreate(activity: ComponentActivity): OnCreateResult

    /**
     * Called from several places.
     */
    abstract fun startMainActivity(activity: ComponentActivity)

    /**
     * Set by IntroActivity before any router call.
     */
    lateinit var prefs: AppSettings
}
