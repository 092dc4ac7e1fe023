/*
 * Pushes profile settings to the server and mirrors them into local user data: either the training
 * heart rate alone, or the Polar device and sensor ids. Callers configure the job through the
 * chained setters before it runs. execute then picks a branch, builds name/value pairs keyed by
 * settings paths, sends them as a JSON body through ProfileApi.update and saves the local copy.
 */
package de.lorletec.core.jobs.profile

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.model.user.Profile
import kotlinx.coroutines.CoroutineScope
import app.payment.NameValuePair
import app.api.QueryUtils
import app.contracts.SessionState
import java.util.ArrayList

class EditProfileJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Boolean>(lifecycleOwner) {

    /**
     * Zero means no heart rate was set; any other value makes execute ignore the sensor ids.
     */
    private var trainingHeartRate: Int = 0
    private var polarDeviceId: String? = null
    private var sensorId: String? = null

    fun setTrainingHeartRate(trainingHeartRate: Int): EditProfileJob {
        this.trainingHeartRate = trainingHeartRate
        return this
    }

    fun setSensorIds(polarHrId: String?, sensorId: String?): EditProfileJob {
        this.polarDeviceId = polarHrId
        this.sensorId = sensorId
        return this
    }

    lateinit var api: ProfileApi
    lateinit var settings: SessionState
    lateinit var gson: Gson

    override suspend fun execute(scope: CoroutineScope): Boolean {
        if (debug) {
            Log.d(TAG, "executeNet: polarHr: $polarDeviceId, elnoroHr: $sensorId")
        }
        // A nonzero heart rate takes precedence: with rate 180 and both ids set, only
        // settings/training_heart_rate is sent and the ids are dropped.
        if (trainingHeartRate != 0) {
            saveTrainingHeartRate()
        } else {
            val data: MutableList<NameValuePair> = ArrayList(2)
            // A null id is neither sent nor written locally, so passing null leaves that setting
            // untouched; with both ids null the update goes out with an empty list.
            if (polarDeviceId != null) {
                data.add(NameValuePair.create("settings/polar_device", polarDeviceId))
            }
            if (sensorId != null) {
                data.add(NameValuePair.create("settings/sensor_id", sensorId))
            }

            val profile: Profile? = api.update(
                settings.myProfileId(), QueryUtils.toJsonRequestBody(gson, data)
            ).data as Profile?

            if (debug) {
                Log.d(
                    TAG,
                    "after update: polarHr: ${profile?.settings?.polar_device} "
                            + "elnoroHr ${profile?.settings?.sensor_id}"
                )
            }
            // Local data is written only after update returns; if the call throws, these lines
            // never run and the stored ids stay as they were.
            if (polarDeviceId != null) {
                settings.userData().polarDevice = polarDeviceId!!
            }
            if (sensorId != null) {
                settings.userData().hrSensorId = sensorId!!
            }
            settings.saveUserData()
        }
        return true
    }

    private fun saveTrainingHeartRate() {
        val data: MutableList<NameValuePair> = ArrayList(1)
        data.add(NameValuePair.create("settings/training_heart_rate", this.trainingHeartRate))
        val res: Profile? = api.update(
            settings.myProfileId(),
            QueryUtils.toJsonRequestBody(gson, data)
        ).data as Profile?

        if (debug) {
            val hrInt: Int? = if (res?.settings != null) {
                res.settings.training_heart_rate
            } else {
                null
            }
            Log.d(TAG, "after update: saveHrMaxInt: $hrInt")
        }

        // The server response is only logged; the locally stored maxHeartRate comes from the
        // requested value, not from what the server returned.
        val trainingHeartRateInt = trainingHeartRate
        settings.userData().maxHeartRate = trainingHeartRateInt
        settings.saveUserData()
    }

    private companion object {
        private const val TAG = "DBG.EditProfileJob"
        private const val debug = false
    }
}
