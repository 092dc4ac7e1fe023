/*
 * Fetches a profile for each given professional, one request after another, and reduces every
 * returned profile to a ProfessionalProfile holding id, display name and avatar URL. The loaded
 * list is written through PrefsDatabase and then returned, so callers and stored data see the same
 * list.
 */
package de.lorletec.core.jobs.poi

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.ui.ai.ProfessionalUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import app.model.ProfessionalProfile
import prefs.PrefsDatabase

class LoadAppProfessionalsJob(
    professionals: List<ProfessionalProfile>,
    lifecycleOwner: LifecycleOwner,
) : CoroutineUiJob<List<ProfessionalProfile>>(lifecycleOwner) {

    @Inject
    lateinit var profileApi: ProfileApi
    @Inject
    lateinit var prefsDB: PrefsDatabase

    /**
     * Only the professional id of each entry is read; the rest of the input objects is ignored.
     */
    private val professionals: List<ProfessionalProfile> = professionals

    override suspend fun execute(scope: CoroutineScope): List<ProfessionalProfile> {
        val loaded = mutableListOf<ProfessionalProfile>()
        // Requests run sequentially in input order, so the output keeps that order.
        for (prof in professionals) {
            if (debugEnabled) {
                Log.d(
                    "DBG.GetAppProfessionalsKtJob", "loadAppProfessionals.load: id: " +
                            prof.professional
                )
            }

            val p = safeCall {
                // The field list asks only for the name, professional flag and thumbnail media
                // used below.
                profileApi.getProfile(
                    prof.professional,
                    "first_name,last_name,is_professional,username,media.thumb.cloudinary_id,media.thumb.cloudinary_name,media.thumb.width,media.thumb.height",
                    null, null, null
                )
            }

            // A null result from safeCall is skipped, so the output can be shorter than the input;
            // three ids with one null result save and return two profiles.
            if (p != null) {
                val profile = ProfessionalProfile(p._id)
                profile.name = p.getSimpleName()
                profile.avatar_url = ProfessionalUtils.getMediaImageUrl(p.mediaThumb, context)
                loaded.add(profile)
            }
        }
        // Saved after all fetches finish, even when the list is empty.
        prefsDB.saveProfessionals(loaded)
        return loaded
    }

    companion object {
        /**
         * Constant false, so the debug logging in execute never runs.
         */
        private val debugEnabled = false
    }
}
