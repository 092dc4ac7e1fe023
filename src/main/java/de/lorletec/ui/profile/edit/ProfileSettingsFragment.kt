/*
 * Drives the account settings edit screen: it builds an AccountProfileEditAdapter over profile,
 * answers row clicks with popups, a POI picker or a date picker, and writes each choice into
 * profile before redrawing that row. Countries are fetched once through mCache and handed to the
 * adapter whenever they arrive. On save, profile differences become at most one ProfileJob. On
 * finish, a changed title can lead to an app restart. Email and password rows are handed to the
 * activity-scoped ProfileEditViewModel.
 */
package de.lorletec.ui.profile.edit

import popup.PopupMenuHelper
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.brand.Analytics
import app.eventbus.BooleanFlags
import app.forms.FormField
import app.forms.ListItem
import app.model.Gender
import app.request.RequestHandler
import app.search.PopupItem
import app.util.pick
import app.util2.DateUtils
import app.util2.StringUtils
import app.util2.UiUtils
import app.web.ApiEndpoints
import app.web.EmailValidator
import de.lorletec.R
import de.lorletec.core.db.model.Country
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.ProfileJob
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.dialog.ConfirmationDialogFragment
import de.lorletec.ui.profile.SelectPoiActivity
import de.lorletec.ui.profile.edit.adapters.AccountProfileEditAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import events.ProfileUpdateEvent
import picker.SublimePickerHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import javax.inject.Inject

class ProfileSettingsFragment : ProfileEditBaseFragment() {

    companion object {

        /**
         * Shared by every instance; used only to move the countries result onto the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    @Inject
    lateinit var mCache: RequestHandler
    @Inject
    lateinit var authDataStore: AuthDataStore
    @Inject
    lateinit var settingsRepository: ApiEndpoints

    /**
     * Stays null until the countries callback fires; null also lets loadCountries request the list
     * again.
     */
    private var countries: List<Country>? = null

    /**
     * project from currently selected country
     */
    private var countryProject: String? = null

    /**
     * Set in onStop, so the email check in onStart runs only when the screen comes back from a
     * stop, not on the first start.
     */
    private var needsRefresh = false
    /**
     * Filled by initPrimaryColor and used to tint the birth date picker.
     */
    private var primaryColor: Int = 0

    private val viewModel by activityViewModels<ProfileEditViewModel>()

    override fun getScreenTitle(): String {
        return "Profile Settings"
    }

    override fun initAdapter() {
        // countries may still be null here; loadCountries pushes the list to the adapter later if
        // it arrives after this.
        dataSource = AccountProfileEditAdapter(context, session.configuration(), profile, userSettings, authDataStore).apply {
            setCountries(countries)
        }
    }

    override fun loadProfile() {
        super.loadProfile()
        profile.fitnessFacility.load()
    }

    override fun finishEditing() {
        // A title that differs from the stored one asks the user to restart or discard. Only the
        // negative button continues with notifyActivity, and dismissing the dialog does neither.
        val title = profileTitle
        if (title != null && !StringUtils.equalsSafe(title, profile.title)) {
            ConfirmationDialogFragment.show(context, "", getString(R.string.alert_title_change_restart), getString(R.string.restart), getString(R.string.discard), null,
                DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        notifyActivity()
                    } else if (which == DialogInterface.BUTTON_POSITIVE) {
                        UiUtils.restartApp(context)
                    }
                })
        } else {
            notifyActivity()
        }
    }

    override fun notifyActivity() {
        super.notifyActivity()
        // Only when professional is false and profile.pro is set does the view model receive
        // is_professional, after the base notification.
        if (!professional && profile.pro) {
            viewModel.post(FormField.is_professional)
        }
    }

    override fun onReturnFromPause() {
        val profile = profile
        // profile can be null here, so the reload is skipped until a profile is loaded.
        if (profile != null) {
            profile.fitnessFacility.load()
        }
    }

    override fun onItemClick(item: ListItem<Any>, viewId: Int, v: View, holder: RecyclerView.ViewHolder) {
        when (item.field) {
            FormField.gender -> {
                UiUtils.hideKeyboard(activity)
                // Builds one entry per Gender value. The chosen itemId is mapped back with
                // Gender.fromId, and the row at viewId is redrawn.
                val items = arrayListOf<PopupItem>().apply {
                    Gender.values().forEach { gender ->
                        add(PopupItem(context, gender.descriptionResId))
                    }
                }
                PopupMenuHelper.show(context, (holder as ProfileEditAdapter.LabelHolder).textView, items) {
                    profile.gender = Gender.fromId(it.itemId)
                    dataSource.notifyItemChanged(viewId)
                    false
                }
            }
            FormField.studio -> {
                UiUtils.hideKeyboard(activity)
                SelectPoiActivity.startFromFragment(this, profile.fitnessFacility.currentPoi(), countryProject, requestId)
            }
            FormField.country -> {
                UiUtils.hideKeyboard(activity)
                val cc = countries
                // A missing or empty list shows no popup at all.
                if (cc != null && cc.isNotEmpty()) {
                    val items = ArrayList<PopupItem>(cc.size).apply {
                        cc.forEach { add(PopupItem(it.name, it.id)) }
                    }
                    PopupMenuHelper.show(context, (holder as ProfileEditAdapter.LabelHolder).textView, items) {
                        val countries = countries
                        if (countries != null) {
                            // Before matching, countryProject is reset to one of two fixed project
                            // values chosen by the CUSTOM_APP flag. If no country matches, that
                            // default stays and countryCode is unchanged.
                            countryProject = pick(BooleanFlags.CUSTOM_APP, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41", "prj::01f61104-4bde-431a-9c59-3a7e592cef22")
                            for (c in countries) {
                                // The clicked entry is found by comparing each country id's
                                // hashCode with itemId, and the first match wins.
                                if (c.id.hashCode() == it.itemId) {
                                    profile.countryCode = c.code
                                    countryProject = c.project
                                    dataSource.notifyItemChanged(viewId)
                                    break
                                }
                            }

                        }
                        false
                    }
                }
            }
            FormField.account_email -> viewModel.post(FormField.account_email)
            FormField.account_password -> viewModel.post(FormField.account_password)
            FormField.birth_date -> {
                // Birth date cannot be edited when enableRalvanex is on.
                if (session.features().enableRalvanex()) {
                    return
                }

                UiUtils.hideKeyboard(activity)

                // The picker allows birth dates from 100 years ago up to 10 years ago, so the
                // selectable age runs from 10 to 100.
                val min = Calendar.getInstance().apply { add(Calendar.YEAR, -100) }
                val max = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }

                SublimePickerHelper.create(childFragmentManager)
                    .setColor(primaryColor)
                    .setDate(profile.birthdate)
                    .setMaxDate(max)
                    .setMinDate(min)
                    .onDateSelected {
                        // The time of day is cleared before comparing, so picking the same day
                        // again changes nothing. On a real change the max heart rate is
                        // recomputed: age 35 gives 220 - 35 = 185.
                        DateUtils.clearTime(it)
                        if (it.time != profile.birthdate) {
                            profile.birthdate = it.time
                            dataSource.notifyItemChanged(viewId)
                            profile.fitnessFacility.maxHeartRate = 220 - profile.age
                        }
                    }
            }
            else -> {}
        }
    }

    override fun shouldConfirmSave(): Boolean {
        if (super.shouldConfirmSave()) {
            // Confirmation needs both the base check and a username value that EmailValidator
            // accepts. The value is cast to String without a check.
            val e = dataSource.getItemValue(ListItem<Any>(FormField.username)) as String
            return EmailValidator.isValid(context, e)
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 214 with RESULT_OK reloads the profile. Every other result just goes
        // to super.
        if (requestCode == 214 && resultCode == Activity.RESULT_OK) {
            refreshUserProfile()
        }
    }

    private fun refreshUserProfile() {
        (dataSource as AccountProfileEditAdapter).copyProfileFrom(session.currentUser() as UserProfile)
        dataSource.apply { notifyItemChanged(indexOfType(FormField.studio)) }
    }

    override fun onDestroy() {
        // The adapter is notified and the request cache cleared before super tears the fragment
        // down.
        dataSource?.onDataChanged()
        mCache.clearAll()
        super.onDestroy()
    }

    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {
        // Builds jobs from the differences between loggedInProfile and profile, and appends the
        // optional jobs when they are non-null and non-empty. They are wrapped into one job only
        // if the list is not empty, so an unchanged profile adds nothing to patchJobs.
        val lst = ProfileJob.createJobs(loggedInProfile, profile, session)
        ProfileJob.createOptionalJobs(loggedInProfile, profile, false)?.let {
            if (it.isNotEmpty()) {
                lst.addAll(it)
            }
        }
        val job = if (!lst.isNullOrEmpty()) ProfileJob.createJob(lst, loggedInProfile.id, requestId) else null
        // Translation updates are requested only when the CMS titles flag is on, a job exists and
        // the title differs.
        if (BooleanFlags.TRAINING_NUTRITION_TITLES_FROM_CMS && job != null) {
            // a changed title needs its translations updated too
            if (!StringUtils.equalsSafe(loggedInProfile.title, profile.title)) {
                job.updateTranslations = true
            }
        }
        job?.let {
            patchJobs.add(it)
        }
    }

    override fun onStart() {
        super.onStart()
        if (needsRefresh) {
            needsRefresh = false
            // Only the email row is refreshed, and only if the session's email differs from the
            // adapter's copy.
            if (dataSource.profile.email != session.currentUser().email) {
                // the email may have changed while the fragment was stopped
                dataSource.profile.email = session.currentUser().email
                dataSource.refreshItemOfType(FormField.account_email)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        needsRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateProfileSettingsEvent(event: ProfileUpdateEvent) {
        // An event that handle reports as consumed skips the profile refresh.
        if (event.handle(activity, requestId)) {
            return
        }
        refreshUserProfile()
    }

    override fun initPrimaryColor() {
        val c = session.configuration()
        // A configured custom color takes precedence over the app's primary color resource.
        if (c.hasCustomColor()) {
            primaryColor = c.customColor()
        } else {
            primaryColor = ContextCompat.getColor(requireContext(), R.color.primary)
        }
    }

    override fun loadCountries() {
        // Requests the list only while nothing is cached and the country feature is enabled.
        if (countries == null && session.features().isCountryAllowed()) {
            mCache.loadCountries(false, true, object : RequestHandler.ResultCallback<List<Country>> {
                override fun onResult(result: List<Country>, requestId: Int, succeeded: Boolean) {
                    // The result is stored even without an adapter, so a later initAdapter can
                    // still pass it on.
                    countries = result
                    Analytics.trackCountries(result, resources, context)

                    // The adapter is updated directly on the main thread; otherwise the update is
                    // posted to mainHandler and reads dataSource when it runs.
                    if (dataSource != null) {
                        // the result may arrive off the main thread
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            (dataSource as AccountProfileEditAdapter).setCountries(countries)
                        } else {
                            mainHandler.post {
                                (dataSource as AccountProfileEditAdapter).setCountries(countries)
                            }
                        }
                    }
                }
            })
        }
    }
}
