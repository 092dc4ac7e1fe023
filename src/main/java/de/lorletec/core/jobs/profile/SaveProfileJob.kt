package de.lorletec.core.jobs.profile

import androidx.lifecycle.LifecycleOwner
import app.api.QueryUtils
import app.checkout.CheckoutState
import app.contracts.SessionState
import app.payment.NameValuePair
import com.google.gson.Gson
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.service.ProfileService
import de.lorletec.core.model.user.Profile
import de.lorletec.core.service.ImageUploadService2
import kotlinx.coroutines.CoroutineScope
import posts.PostType

/**
 * Saves the customer data of the checkout steps on the profile: name, gender, birth date, address,
 * country and the chosen studio; the session's user gets the same values. A newly picked avatar is
 * uploaded afterwards.
 */
class SaveProfileJob(private val state: CheckoutState?, lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Unit>(lifecycleOwner) {

    lateinit var profileService: ProfileService

    lateinit var settings: SessionState

    lateinit var gson: Gson

    override suspend fun execute(scope: CoroutineScope) {
        val s = state ?: return
        val address = Profile.Address().apply {
            address = s.address
            zip = s.zip
            city = s.city
            country = s.country
        }
        val values = arrayListOf(
            NameValuePair.of("first_name", s.firstName),
            NameValuePair.of("last_name", s.lastName),
            NameValuePair.of("gender", s.gender?.toApiValue()),
            NameValuePair.of("birthdate", s.birthDate?.time),
            NameValuePair.of("address", address),
            NameValuePair.of("country", s.country)
        )
        // no studio chosen: the profile keeps its studio
        if (!s.studioCode.isNullOrEmpty()) {
            values.add(NameValuePair.of("poi", s.studioCode))
        }
        profileService.updateProfile(settings.getProfileId(), QueryUtils.toJsonRequestBody(gson, values), false)

        val user = settings.getUserProfile()
        user.setFirstName(s.firstName)
        user.setLastName(s.lastName)
        user.setGender(s.gender)
        user.setBirthdate(s.birthDate?.time)
        user.setAddress(s.address)
        user.setZip(s.zip)
        user.setCity(s.city)
        user.setCountry(s.country)
        settings.saveUserProfile()

        // a picture picked in the avatar step (not the one the profile already has)
        val avatar = s.avatar
        if (avatar?.uri != null) {
            ImageUploadService2.builder(javaClass.simpleName)
                .id(settings.getProfileId())
                .type(PostType.AVATAR)
                .image(avatar)
                .start(context)
        }
    }
}
