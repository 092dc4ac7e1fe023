/*
 * Wraps the auth and profile APIs for login-time work: loading the country list, logging in with
 * the method chosen from the credentials, and sending one combined profile patch after login.
 * patchProfileOnLogin gathers changes for country, custom app POI and ProfessionalsService into
 * one list and sends it in a single request. It then copies back only the fields it changed from
 * the response into the local Profile.
 */
package de.lorletec.core.api.service

import com.google.gson.Gson
import app.eventbus.BooleanFlags
import de.lorletec.core.api.ProjectManager
import de.lorletec.core.api.interfaces.AuthApi
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.db.model.Country
import de.lorletec.core.model.LoginResponse
import de.lorletec.core.model.user.Profile
import app.projectstate.ListUtils
import login.LoginCredentials
import app.payment.NameValuePair
import api.payload.AuthPayload
import app.api.QueryUtils
import app.contracts.SessionState
import app.util2.StringUtils

class AuthServiceFitness(private val authApi: AuthApi, private val profileApi: ProfileApi,
                         private val settings: SessionState, private val gson: Gson) {

    fun loadCountries(): MutableList<Country>? {
        // Countries are requested for a fixed tenant id. A null data body returns null, but that
        // null is still passed to ListUtils.sort.
        val list = profileApi.getCountries("tnt::02d06611-f388-4c08-8d89-53727a3c9e3d").data
        val countryList = list?.toMutableList()
        if (countryList != null) {
            for (country in countryList) {
                // Countries without a name show their code instead, so every entry has text to
                // sort and display.
                if (country.name.isNullOrEmpty()) {
                    country.name = country.code
                }
            }
        }
        ListUtils.sort(countryList)
        return countryList
    }

    fun login(data: LoginCredentials): LoginResponse? {
        val app = ProjectManager.APP_PROJECT
        // Checks run in order. loginType 2 wins even when a Facebook token is present, and a
        // non-empty token wins over username and password.
        if (data.loginType == 2) {
            return authApi.loginLucy(AuthPayload(data.username, data.password, data.is_confirm), app).data
        } else if (data.facebookAccessToken != null && data.facebookAccessToken.length > 0) {
            return authApi.loginWithFacebook(AuthApi.FacebookRequest(data.facebookAccessToken, app), app).data
        } else {
            return authApi.login(AuthApi.LoginRequest(data.username, data.password, data.start_code, app), app).data
        }
    }

    fun patchProfileOnLogin(profile: Profile, lastCountry: String?, token: String) {

        val p = arrayListOf<NameValuePair>()

        var updatePoi = false
        var updateCountry = false
        // A country change is only queued when the profile had no last country.
        if (lastCountry.isNullOrEmpty() && "de".length > 0) {
            updateCountry = true
            p.add(NameValuePair.change("country", "de"))
        }

        if (BooleanFlags.CUSTOM_APP) {
            if (!profile.poi.isNullOrEmpty()) {
                val set = settings.app().customAppPois()
                val size = set?.size ?: 0
                // The POI is only replaced when the profile's POI matches none of the configured
                // custom app POIs and exactly one is configured. With several configured, a
                // foreign POI is left as is.
                if (size > 0) {
                    val ownPoi = set?.any { StringUtils.matches(profile.poi, it) } == true
                    if (!ownPoi && size == 1) {
                        updatePoi = true
                        QueryUtils.addStudioSettingsForId(p, set?.singleOrNull(), true)
                    }
                }
            }
        }

        ProfessionalsService.patchOnLogin(profile, p)

        // No request is sent when nothing changed. If the response has no data, the local profile
        // stays unchanged even though the patch was sent.
        if (p.isNotEmpty()) {
            profileApi.updateOnLogin(profile.id, QueryUtils.toJsonRequestBody(gson, p), token).data?.let {
                if (updatePoi) {
                    profile.updatePoi(it.poi, it.share_data_to_gym)
                }
                if (updateCountry) {
                    profile.country = it.country
                }
            }
        }
    }
}
