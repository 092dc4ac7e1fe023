/*
 * Edits the user's contact data and turns differences between the logged-in profile and the edited
 * copy into update jobs. With ralvanex enabled, addJobs builds a name-value patch of country,
 * address and email; otherwise it uses a profile-wide update job plus a private passport change.
 * Countries are fetched only in the ralvanex mode and handed to the adapter on the main thread.
 * When the view is created, fresh contact data is fetched into the adapter's profile.
 */
package de.lorletec.ui.profile.edit

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import app.forms.FormField
import app.discount.Address
import app.payment.NameValuePair
import app.request.RequestHandler
import app.util2.StringUtils
import de.lorletec.core.db.model.Country
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.GetContactDataJob
import de.lorletec.core.jobs.profile.UpdateProfileJob
import de.lorletec.ui.profile.edit.adapters.PersonalDataAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import javax.inject.Inject

/**
 * Contact-data edit screen; its patch format depends on whether ralvanex is enabled in the
 * session config.
 */
class ContactDataFragment : ProfileEditBaseFragment() {

    @Inject
    lateinit var mCache: RequestHandler

    private val viewModel: ProfileEditViewModel by activityViewModels()

    override fun getTitle(): String = "Contact Data"

    /**
     * Baseline for every comparison in addJobs: the stored logged-in profile that the edited
     * profile is diffed against.
     */
    private val ProfileFields get() = loggedInProfile

    override fun notifyActivity() {
        super.notifyActivity()
        viewModel.postDialog(FormField.member_id)
    }

    override fun initAdapter() {
        dataSource = PersonalDataAdapter(this, sessionManager, userSettings, profile)
    }

    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {
        if (sessionManager.config().enableRalvanex()) {

            val request = mutableListOf<NameValuePair>()
            // Country is sent on its own and is also checked below for the address object, so a
            // country-only change yields both entries.
            if (!StringUtils.isEqual(ProfileFields.country, profile.country)) {
                request.add(NameValuePair.of("country", profile.country))
            }
            // Combined street as compared with the stored address, e.g. street "Main St 5" with
            // addition "Apt 2" gives "Main St 5 - Apt 2"; without an addition only the street is
            // used.
            val street = StringBuilder()
            street.append(profile.street)
            if (!profile.streetAddition.isNullOrEmpty()) {
                street.append(" - ").append(profile.streetAddition)
            }
            // Any one of these seven differences sends the whole address object, so unchanged
            // fields are resent with the changed one.
            if (
                !StringUtils.isEqual(ProfileFields.country, profile.country) ||
                !StringUtils.isEqual(ProfileFields.city, profile.city) ||
                !StringUtils.isEqual(ProfileFields.address, street.toString()) ||
                !StringUtils.isEqual(ProfileFields.zip, profile.zip) ||
                !StringUtils.isEqual(ProfileFields.phone, profile.phone) ||
                !StringUtils.isEqual(ProfileFields.mobile, profile.mobile) ||
                !StringUtils.isEqual(ProfileFields.addressEmail, profile.email)
            ) {
                val a = Address()
                a.city = profile.city
                a.country = profile.country
                a.address = street.toString()
                a.phone = profile.phone
                a.mobile = profile.mobile
                a.zip = profile.zip
                a.email = profile.email
                request.add(NameValuePair.of("address", a))
            }
            // The account email is compared separately from addressEmail, so a new email can add
            // both an address entry and this one.
            if (!StringUtils.isEqual(ProfileFields.email, profile.email)) {
                request.add(NameValuePair.of("email", profile.email))
            }

            if (request.isNotEmpty()) {
                val job = UpdateProfileJob.patch(request, ProfileFields.id, requestId)
                patchJobs.add(job)
            }

        } else {
            // the street field edits streetHouse: the copy's address follows it, or a later save sends the old one
            profile.address = profile.streetHouse
            // Nullable because forProfile may produce no job; the passport check below can still
            // create one.
            var job: UpdateProfileJob? = UpdateProfileJob.forProfile(ProfileFields, profile, requestId)

            var private: List<NameValuePair>? = null
            if (!StringUtils.isEqual(ProfileFields.passportNumber, profile.passportNumber)) {
                // A cleared or null passport number is sent as an empty string rather than null.
                if (profile.passportNumber.isNullOrEmpty()) private = listOf(NameValuePair.of("passport_number", ""))
                else private = listOf(NameValuePair.of("passport_number", profile.passportNumber))
            }

            if (private != null) {
                // A passport-only change needs a job even when forProfile returned none; this one
                // carries only the private list.
                if (job == null) job = UpdateProfileJob(ProfileFields.id, null, requestId)
                job.changesPrivate = private
            }
            job?.let { patchJobs.add(job) }
        }
    }

    override fun loadCountries() {
        // Countries are loaded only when ralvanex is enabled.
        if (!sessionManager.config().enableRalvanex()) return
        mCache.loadCountries(false, false, object : RequestHandler.ResultCallback<List<Country>> {
            override fun onResult(list: List<Country>, requestId: Int, isUpdate: Boolean) {
                // Kept even when no adapter exists yet; the adapter is updated only when it
                // exists.
                countries = list
                if (dataSource != null) {

                    fun refreshAdapter(f: ContactDataFragment) {
                        (f.dataSource as PersonalDataAdapter).setCountries(f.countries)
                    }

                    // The callback may run on any thread, so the adapter update is posted to the
                    // main looper unless already on it.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        refreshAdapter(this@ContactDataFragment)
                    } else {
                        val mainHandler = Handler(Looper.getMainLooper())
                        mainHandler.post { refreshAdapter(this@ContactDataFragment) }
                    }
                }
            }
        })
    }

    private var countries: List<Country>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // also sync the user's contact data
        setProgressVisible(true)
        // Progress stays visible until the job reports back, whether it succeeded or not.
        GetContactDataJob(this).runWithCallback { success: Boolean ->
            setProgressVisible(false)
            if (success) {
                // Assumes the session's current user is a UserProfile; the cast throws otherwise.
                val fromCallback = sessionManager.currentUser() as UserProfile
                val adapter = this.dataSource
                val currentProfile = adapter.profile

                // Only address, country, zip, phone and email are copied into the adapter's edited
                // profile before the rows are redrawn.
                currentProfile.address = fromCallback.address
                currentProfile.country = fromCallback.country
                currentProfile.zip = fromCallback.zip
                currentProfile.phone = fromCallback.phone
                currentProfile.email = fromCallback.email
                adapter.notifyDataSetChanged()
            }
        }


    }
}
