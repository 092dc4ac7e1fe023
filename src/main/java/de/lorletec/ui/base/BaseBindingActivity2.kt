package de.lorletec.ui.base

import androidx.viewbinding.ViewBinding
import app.contracts.SessionState
import app.request.BaseRequest
import java.util.UUID

/**
 * Activity base whose content is its view binding; [isHomeEnabled] shows the up arrow in the action bar.
 */
abstract class BaseBindingActivity2<B : ViewBinding> : BaseBindingActivity<B>() {

    open val isHomeEnabled: Boolean
        get() = true

    /** The id this screen's requests carry (their events answer with it). */
    @JvmField
    protected var userId: String = UUID.randomUUID().toString()

    protected lateinit var appComponentProvider: dagger.Lazy<SessionState>

    fun getUserSession(): SessionState = sessionProvider.get()

    /** The session provider, the brand style and the request tag under the names the screens use. */
    protected val settingsProvider: dagger.Lazy<SessionState> get() = sessionProvider
    protected val style: app.contracts.ItemStyle get() = itemStyle
    protected val eventId: String get() = eventTag

    /** The api client (filled by the app graph). */
    protected lateinit var apiClient: app.api.ApiFactory

    /** Whether the login is checked with the server when the screen starts. */
    protected open fun isRefreshable(): Boolean = true

    /** True when the event is not this screen's or failed (its error is shown then). */
    protected fun shouldIgnore(event: BaseRequest<*>, id: String?): Boolean = event.shouldSkip(this, id)
}
