package app.util2

import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import de.lorletec.core.jobs.auth.LogoutJob
import de.lorletec.ui.auth.RegisterActivity

/** Screen-wide actions. */
object ActivityUtils {

    /** Closes every dialog the activity shows. */
    @JvmStatic
    fun dismissAll(activity: FragmentActivity?) {
        activity?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { it.dismiss() }
    }

    /** Logs the user out and returns to the sign-in screen. */
    @JvmStatic
    fun logout(activity: ComponentActivity) {
        LogoutJob(false, true, activity).runWithCallback { RegisterActivity.start(activity) }
    }
}
