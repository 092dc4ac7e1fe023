/*
 * Builds and binds the integrations section of the profile edit list: tracker and Health Connect
 * switches, Milon and Polar, studio check-in, heart-rate sensor, workout and body-scan IDs, and
 * partner rows. The constructor injects prefsDb and then builds the rows in onDetachView from
 * feature flags, session data and the profile. Switch changes go through setCheckedValue, which
 * does one of three things: stores a flag in settings, posts the field to the
 * ProfileEditViewModel, or passes 1 or -1 to the listener. Taps go through onItemClicked, and text
 * edits through onTextChanged, which writes IDs directly into the profile's fitnessFacility.
 */
package de.lorletec.ui.profile.edit.adapters

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.contracts.SessionState
import de.gartenex.healthconnect.HealthConnect
import de.gartenex.healthconnect.HealthConnectSettings
import de.lorletec.R
import de.lorletec.core.db.model.UserProfile
import de.lorletec.core.settings.AppSettings
import de.lorletec.core.settings.AuthDataStore
import de.lorletec.ui.importData.work.ImportDataWorkScheduler
import de.lorletec.ui.profile.edit.HrSensorSearchDialog
import de.lorletec.ui.profile.edit.ProfileEditAdapter
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import app.di.AppInjector
import app.eventbus.BooleanFlags
import recycler.FieldViewAdapter
import app.forms.FormField
import app.forms.ListItem
import javax.inject.Inject
import app.projectstate.FeatureChecks
import prefs.PrefsDatabase
import app.util.asList
import app.util.pick
import app.util2.TextUtils2
import app.util.hide
import app.util.show

class IntegrationsAdapter(fragment: Fragment, settings: SessionState, profile: UserProfile?,
                          prefs: AppSettings, private val activityCommands: ProfileEditViewModel,
                          authDataStore: AuthDataStore) :
        ProfileEditAdapter(fragment.context, profile, settings.imageLoader(), prefs, authDataStore) {

    /**
     * Kept as a property because the constructor parameter is only visible during construction; it
     * supplies the child fragment manager for the sensor dialog.
     */
    private val fragment:Fragment = fragment
    /**
     * Assigned by AppInjector.inject in init; reading it before that throws, since it is lateinit.
     */
    @Inject
    lateinit var prefsDb: PrefsDatabase

    private val session: SessionState = settings
    /**
     * Evaluated once per adapter. When false, the Health Connect switch is bound disabled and the
     * permission check in onDetachView is skipped.
     */
    private val healthConnectEnabled = FeatureChecks.isApi28OrLater()

    init {
        // Injection runs first so prefsDb is set before any row can be bound and read it.
        AppInjector.inject(this, fragment)
        onDetachView()
    }

    private fun buildTokenText(): CharSequence {
        val token = prefsDb.token
        if (token.isNullOrEmpty()) {
            return "Token: <none>"
        }
        val tokens = prefsDb.tokens.asList()
        if (tokens.isNullOrEmpty()) {
            return "Token: <none>"
        }
        // If the list held only the current token, it is now empty and the short form below is
        // used.
        tokens.remove(token)
        val currentToken = TextUtils2.toSpannable(token)
        return if (tokens.isEmpty()) {
            TextUtils2.format("Token: %s", currentToken)
        } else {
            TextUtils2.format("Token: %s (%s: %s)", currentToken, getStringRes(R.string.old), tokens.joinToString(", ") { it })
        }
    }

    /**
     * Clears the stored Health Connect settings and schedules the import worker. It is called when
     * the switch is turned off and when no permission is granted at build time.
     */
    private fun startHealthConnectImport() {
        HealthConnectSettings(settings.preferences).clearSettings()
        ImportDataWorkScheduler.schedule(mContext)
    }

    override fun onItemClicked(item: ListItem<Any?>, position: Int, view: View, holder: BaseHolder) {
        when(item.type) {
            // Only the rows named below react to a tap; any other row does nothing.
            FormField.training_hr_sensor_id_new ->
                HrSensorSearchDialog.show(fragment.childFragmentManager, true)

            // A tap posts only when the row's item is already checked; an unchecked row ignores
            // the tap.
            FormField.app_settings_health_connect_enable ->
                if (item.isChecked) {
                    activityCommands.post(FormField.app_settings_health_connect_enable)
                }

            // These three types are forwarded unchanged to the view model; item.type cannot be
            // null here because it matched a case.
            FormField.egym_wellpass,
            FormField.sportrick_profile,
            FormField.esolution ->
                activityCommands.post(item.type!!)

            else -> {}
        }
    }

    /**
     * Only the workout and body-scan rows are written, directly into the adapter's profile; a null
     * text is stored as null.
     */
    override fun onTextChanged(viewHolder: FieldViewAdapter.BaseViewHolder?, item: ListItem<Any?>?, text: String?) {
        when(item?.type) {
            FormField.training_workout_id -> mProfile.fitnessFacility.workoutId = text
            FormField.training_body_scan_id -> mProfile.fitnessFacility.bodyScanId = text
            else -> {}
        }
    }

    /**
     * callback on change from the SwitchHolder
     * @param item
     * @param position of item
     * @param checked value
     */
    override fun setCheckedValue(item:ListItem<Any?>?, position: Int, checked:Boolean) {
        // The item is updated before dispatch, so it matches the switch even for types that take
        // the early return below.
        item?.isChecked = checked
        when(item?.type) {
            FormField.app_settings_health_connect_enable -> {
                // Turning the switch on saves the flag and posts to the view model. Turning it off
                // does not change the saved flag here; it only runs startHealthConnectImport.
                if (checked) {
                    settings.putBoolean(FormField.app_settings_health_connect_enable.name, true)
                    activityCommands.post(FormField.app_settings_health_connect_enable)
                } else {
                    startHealthConnectImport()
                }
                notifyItemChanged(position)
            }
            FormField.app_settings_runtastics_enable -> {
                val l = listener
                if (l != null) {
                    // pick gives 1 when checked and -1 otherwise. The listener receives that value
                    // in the position argument, with a null view and a null holder.
                    val i = pick<Int>(checked, 1, -1)
                    l.onItemClick(item, i, null, null)
                }
                notifyItemChanged(position)
            }
            // Unlike the two cases above, these rows are not refreshed here after the listener
            // call.
            FormField.polar_integration, FormField.milon_integration -> {
                val l = listener
                if (l != null) {
                    val i = pick<Int>(checked, 1, -1)
                    l.onItemClick(item, i, null, null)
                }
            }
            FormField.studio_checkin -> activityCommands.post(FormField.studio_checkin, checked)
            // Logging out removes the profile row at once. Logging in does not add it back here;
            // it only appears after onDetachView rebuilds the list.
            FormField.sportrick_login -> {
                activityCommands.post(FormField.sportrick_login, checked)
                if (!checked) {
                    removeItem(FormField.sportrick_profile)
                }
            }
            else -> return
        }
    }

    /**
     * Called from the constructor.
     */
    override fun onDetachView() {
        // A fresh list on every call, so a rebuild never duplicates rows.
        mItems = ArrayList<ListItem<Any?>>()

        val checkin = mProfile.fitnessFacility.studioEnableBeacons
        val sportrick = BooleanFlags.SPORTRICK_INTEGRATION && session.features().enableSportrick()
        val milon = session.features().enableMilon()
        // settingsFilter!! is only reached when sportrick is true and "SPORTRICK_ENABLED" is
        // present, because && stops at the first false value.
        val sportrickProfile = sportrick && settings.contains("SPORTRICK_ENABLED") && settingsFilter!!.isSportrickLoggedIn()
        val esolution = session.esolutionEnabled()
        val egymWellpass = session.features().enableEgymWellpass()

        addItem(FormField.app_settings_runtastics_enable)
        addItem(FormField.app_settings_health_connect_enable)

        addItemWithFlag(FormField.milon_integration, milon)
        addItemWithFlag(FormField.polar_integration, true)

        addItemWithFlag(FormField.studio_checkin, checkin)
        addItem(FormField.training_hr_sensor_id_new)
        // The workout ID row's description is R.string.set_workout_id_descr formatted with "6" as
        // its argument.
        addItemWithText(FormField.training_workout_id, getFormattedString(R.string.set_workout_id_descr, "6"))
        addItemWithFlag(FormField.sportrick_login, sportrick)
        addItemWithFlag(FormField.sportrick_profile, sportrickProfile)
        addItemWithFlag(FormField.esolution, esolution)
        addItemWithFlag(FormField.egym_wellpass, egymWellpass)
        addItemWithText(FormField.training_body_scan_id, getStringRes(R.string.bodyscan_info))

        // without any granted Health Connect permission the import is reset
        if (healthConnectEnabled && settings.getBooleanValue(FormField.app_settings_health_connect_enable.name)) {
            // The result arrives in the callback. A false result runs the same reset and import
            // scheduling as switching off.
            HealthConnect(mContext).checkHasAtLeastOnePermission { granted: Boolean ->
                if (!granted) {
                    startHealthConnectImport()
                }
            }
        }
    }

    /**
     * A null holder is ignored, and rows other than the two ID fields are left untouched.
     */
    override fun onBindTextInput(holder: TextInputHolder?, item: ListItem<Any?>?, position: Int) {
        if (holder == null) return
        when (item?.type) {
            FormField.training_workout_id -> holder.bindTextItem(mProfile.fitnessFacility.workoutId, item)
            FormField.training_body_scan_id -> holder.bindTextItem(mProfile.fitnessFacility.bodyScanId, item)
            else -> {}
        }
    }

    override fun onBindMultiLine(holder: MultiLineTextHolder?, item: ListItem<Any?>?, position: Int) {
        // Only the egym wellpass row is bound here, showing the profile's wellpass_tan.
        if (item?.type != FormField.egym_wellpass || holder == null) return
        holder.setTextValueItem(mProfile.wellpass_tan, item)
    }

    /**
     * the description is hidden first, since holders are reused
     */
    override fun onBindSwitch(holder: SwitchHolder, item: ListItem<Any?>, position: Int) {
        holder.descrView.hide()
        when(item.type) {
            FormField.app_settings_health_connect_enable -> {
                // Both the switch value and the checked state come from the same stored flag.
                if (healthConnectEnabled) {
                    holder.bindSwitchValue(settings.getBooleanValue(FormField.app_settings_health_connect_enable.name), item)
                    setSwitchChecked(holder, item, settings.getBooleanValue(item.type!!.name))
                    holder.descrView.hide()
                } else {
                    // Below API 28 the row is shown switched off and does not accept clicks, and
                    // its description uses textColor.
                    holder.setSwitchEnabled(false)
                    holder.container.setClickable(false)
                    holder.bindSwitchValue(false, item)
                    holder.descrView?.setTextColor(textColor)
                }
            }
            FormField.app_settings_runtastics_enable -> {
                setSwitchChecked(holder, item, settings.getBooleanValue(item.type!!.name))
            }
            FormField.milon_integration -> {
                // The token description is shown only while Milon is enabled; otherwise it stays
                // hidden from the first line of this method.
                val enabled = prefsDb.isMilonEnabled
                setSwitchChecked(holder, item, enabled)
                if (enabled) {
                    holder.descrView.show()
                    holder.descrView?.text = buildTokenText()
                }
            }
            FormField.polar_integration -> {
                if (DEBUG) Log.d("DBG.IntegrationsAdapter", "onBindSwitch: polar_integration " + prefsDb.isPolarEnabled)
                setSwitchChecked(holder, item, prefsDb.isPolarEnabled)
            }
            // This switch reflects settings.isBluetoothEnabled, not the profile's
            // studioEnableBeacons flag that decides whether the row exists.
            FormField.studio_checkin -> holder.bindSwitchValue(settings.isBluetoothEnabled, item)
            // Uses ?. here, so a null settingsFilter reads as logged out instead of throwing as in
            // onDetachView.
            FormField.sportrick_login -> holder.bindSwitchValue(settings.contains("SPORTRICK_ENABLED") && (settingsFilter?.isSportrickLoggedIn() == true), item)
            else -> {}
        }
    }

    override fun onBindClickable(item: ListItem<*>, position: Int, holder: ClickableHolder) {
        when(item.type) {
            FormField.training_hr_sensor_id_new -> {
                holder.clickableView.setText(R.string.fragment_connect_hr_select_button)
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Gates the Polar debug log in onBindSwitch; while it is false, nothing is logged.
         */
        private val DEBUG = false
    }
}
