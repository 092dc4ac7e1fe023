package de.lorletec.ui.profile

import de.lorletec.core.db.model.ProfileDetails
import de.lorletec.core.model.user.Profile

/** The profile shown on the profile screen, as its pages and header read it. */
class ProfileDataSource {
    var profile: Profile? = null

    /** The shown data is the cached profile, not yet loaded from the server. */
    @JvmField
    var fromCache = false

    val details: ProfileDetails get() = ProfileDetails(profile)

    fun photoCount(): Int = 0

    fun fullName(): String? = profile?.getSimpleName()

    fun membershipIds(): List<String> = listOfNotNull(profile?.references?.membership?._id)

    fun poiIds(): List<String> = listOfNotNull(profile?.poi)

    /** The member a chat from this profile goes to. */
    fun chatPartner(): Profile? = profile
}
