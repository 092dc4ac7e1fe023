package de.lorletec.ui.base

import androidx.viewbinding.ViewBinding
import app.contracts.SessionState
import app.request.BaseRequest
import de.lorletec.LorleTecApp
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

    fun userSession(): SessionState = sessionProvider.get()

    fun appPrefs(): SessionState = sessionProvider.get()

    /** The session under another name the screens use (see getSession). */
    protected val auth: SessionState? get() = sessionProvider.get()

    /** The request id under the name some screens use. */
    protected val profileId: String get() = userId

    /** Screens that show the session's overlay (hints) add it here, once the content is set. */
    protected open fun setupOverlay() {}

    override fun onPostCreate(savedInstanceState: android.os.Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupOverlay()
    }

    /** The session provider, the brand style and the request tag under the names the screens use. */
    protected val settingsProvider: dagger.Lazy<SessionState> get() = sessionProvider
    protected val style: app.contracts.ItemStyle get() = itemStyle
    protected val eventId: String get() = eventTag

    /** The api client (filled by the app graph). */
    protected lateinit var apiClient: app.api.ApiFactory

    /**
     * Leaves for the sign-in. [loggedOut]: the stored login is no longer valid, so it is marked as
     * being logged out first.
     */
    protected open fun handleLogin(showLogin: Boolean, loggedOut: Boolean) {
        if (loggedOut) settings.setLogoutStarted()
        LorleTecApp.startLogin(this)
        finish()
    }

    /** Whether the login is checked with the server when the screen starts. */
    protected open fun isRefreshable(): Boolean = true

    /** The up arrow under the name some screens use ([isHomeEnabled] by default). */
    open fun showBackArrow(): Boolean = isHomeEnabled

    /** Set by screens whose up arrow goes back to the previous screen. */
    @JvmField
    protected var useBackNavigation = false

    /** The toolbar of screens that have one in their binding (set in createBinding); it becomes the action bar. */
    @JvmField
    var toolbar: androidx.appcompat.widget.Toolbar? = null

    override fun attachToolbar() {
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(showBackArrow())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        if (useBackNavigation) {
            finish()
            return true
        }
        return super.onSupportNavigateUp()
    }

    /** Where the screen shows its messages (snackbars); null: the window's content. */
    protected open fun getSnackbarParent(): android.view.ViewGroup? = null

    /** Tells that there is no network connection. */
    protected open fun showNoConnection() {
        android.widget.Toast.makeText(this, de.lorletec.R.string.network_error, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** True when the event is not this screen's or failed (its error is shown then). */
    protected fun shouldIgnore(event: BaseRequest<*>, id: String?): Boolean = event.shouldSkip(this, id)
}
