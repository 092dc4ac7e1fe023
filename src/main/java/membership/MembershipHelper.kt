package membership

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import app.contracts.SessionState
import app.web.ApiEndpoints
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.ui.webview.WebViewActivity

/**
 * Opens the membership pages of the user in the in-app browser; the callback runs when the page
 * is closed.
 */
object MembershipHelper {

    /** The membership contract (the documents of the user's Ralvanex customer record). */
    @JvmStatic
    fun openContract(caller: ActivityResultCaller, context: Context, webUtils: ApiEndpoints, settings: SessionState,
                     prefs: AppSettings, title: String?, callback: () -> Unit) {
        WebViewActivity.launchForResult(caller, title ?: context.getString(R.string.membership_contract),
            webUtils.fetchDnmqUrl(prefs.ralvanexCustomerId())) { callback() }
    }

    /** The membership overview (become a member, fees, add-ons). */
    @JvmStatic
    fun openMembership(caller: ActivityResultCaller, context: Context, webUtils: ApiEndpoints, settings: SessionState,
                       prefs: AppSettings, title: String?, callback: () -> Unit) {
        WebViewActivity.launchForResult(caller, title ?: context.getString(R.string.membership),
            webUtils.fetchMembershipUrl()) { callback() }
    }
}
