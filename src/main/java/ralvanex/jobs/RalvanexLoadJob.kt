/*
 * Loads one piece of Ralvanex profile data from ProfileApi inside the job's coroutine and passes
 * it to a callback through runOnUiWith. Which request runs depends only on which callbacks were
 * set with the chainable setters before the job runs. The challenge image comes first, then the
 * referral codes, and the balance is the fallback. The referral branch also stores a changed code
 * in the session's user profile and saves the session.
 */
package ralvanex.jobs

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import app.util2.StringUtils
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.api.model.AccountBalanceResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class RalvanexLoadJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi

    @Inject
    lateinit var settings: SessionState

    private var balanceCallback: ((AccountBalanceResult?) -> Unit)? = null
    private var challengeImageCallback: ((String?) -> Unit)? = null

    private var referralCallback: ((String?) -> Unit)? = null

    fun setBalanceCallback(uiCallback: (AccountBalanceResult?) -> Unit) = apply { this.balanceCallback = uiCallback }

    fun setChallengeImageCallback(uiCallback: (String?) -> Unit) = apply { this.challengeImageCallback = uiCallback }

    fun setReferralCallback(uiCallback: (String?) -> Unit) = apply { this.referralCallback = uiCallback }

    override suspend fun execute(scope: CoroutineScope) {
        // The branches exclude each other: when both the image and referral callbacks are set,
        // only the image is loaded.
        if (challengeImageCallback != null) {
            val response = api.loadRalvanexChallengeImage()
            val imageResult = response.data
            prefs.saveRalvanexYear(imageResult?.challenge_image)
            runOnUiWith(challengeImageCallback, imageResult?.challenge_image)
        } else if (referralCallback != null) {
            val response = api.loadRalvanexReferralCodes()
            val referralResult = response.data
            val referralCode = referralResult?.code
            // Writes and saves the session only when the fetched code differs from the stored one,
            // so repeated loads of the same code skip the save.
            if (!StringUtils.isEqual(referralCode, settings.userProfile().getRalvanexReferralCode())) {
                settings.userProfile().setRalvanexReferralCode(referralCode)
                settings.save()
            }
            runOnUiWith(referralCallback, referralCode)
        } else {
            val response = api.loadRalvanexBalance()
            val balanceResult = response.data
            runOnUiWith(balanceCallback, balanceResult)
        }
    }
}
