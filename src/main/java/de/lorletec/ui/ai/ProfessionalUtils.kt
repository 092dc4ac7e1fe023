/*
 * Binds the coach's avatar and name into views and builds media URLs. Avatar binding reads the URL
 * and name from PrefsDatabase; loadAvatar loads the URL with Glide as a circle and returns it, so
 * bindAvatar can pass it to the profile screen on click. URL builders go through IceServerFactory,
 * and buildCloudinaryUrl adds a target size of 0.8 times the screen width in dp. updateAvatar and
 * bindNameAndAvatar decide availability themselves from isProfessionalEnabled and a non-empty
 * professional name, while bindAvatar and bindAvatarVisibility take it as a parameter.
 */
package de.lorletec.ui.ai

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.contracts.SessionState
import app.model.ProfessionalProfile
import app.util.getScreenWidthDp
import app.util2.IceServerFactory
import chatbot.ChatbotInfo
import com.bumptech.glide.Glide
import app.language.LanguageManager
import de.lorletec.R
import de.lorletec.core.model.media.Media
import de.lorletec.core.model.user.Profile
import de.lorletec.ui.profile.ProfileNavigator
import imagerequest.ImageOptions
import prefs.PrefsDatabase
import resources.ColorResources

object ProfessionalUtils {

    private val DEBUG = false

    @Suppress("MagicNumber")
    private fun buildCloudinaryUrl(
        cloudinaryId: String,
        cloudinaryName: String,
        width: Int,
        height: Int,
        context: Context,
    ): String? {
        // The same scaled screen width is passed for both target dimensions, after the source
        // width and height.
        val screenWidth = context.getScreenWidthDp(0.8F)
        return IceServerFactory.getImageUrl(cloudinaryName, cloudinaryId, width, height, screenWidth, screenWidth)
    }

    @JvmStatic
    fun bindAvatar(
        chatbotAvailable: Boolean,
        prefsDb: PrefsDatabase,
        settings: SessionState?,
        context: Fragment?,
        imageView: ImageView?,
    ) {
        // A null view does nothing; an unavailable chatbot shows no_avatar and removes any earlier
        // click listener, so a reused view does not keep opening a profile.
        if (imageView == null) {
            return
        } else if (!chatbotAvailable) {
            imageView.setImageResource(R.drawable.no_avatar)
            imageView.setOnClickListener(null)
            return
        }

        val imageUrl = loadAvatar(prefsDb, imageView)

        // click
        settings?.let {
            // imageUrl is captured at bind time, so a click opens the profile with the avatar URL
            // read here, not one stored later.
            imageView.setOnClickListener { openProfile(context, settings, imageUrl, prefsDb, it) }
        }
    }

    private fun openProfile(
        context: Fragment?,
        settings: SessionState,
        imageUrl: String,
        prefsDb: PrefsDatabase,
        it: View,
    ) {
        // A null fragment gives a null context, which is handed to ProfileNavigator as it is.
        val ctx = context?.context
        // The result is cast to Profile for ProfileNavigator; any other type makes the cast throw
        // ClassCastException.
        val avatarProfile = settings.buildProfile(imageUrl, prefsDb.getProfessionalName()) as Profile
        val userId: String = settings.myProfileId()
        ProfileNavigator.openProfile(ctx, avatarProfile, userId)
    }

    @JvmStatic
    fun bindAvatarVisibility(
        chatbotAvailable: Boolean,
        prefsDb: PrefsDatabase,
        imageView: ImageView?,
    ) {
        if (imageView == null) return
        // Unlike bindAvatar, the fallback here is the hifeeling drawable, and no click listener is
        // changed.
        if (chatbotAvailable)
            loadAvatar(prefsDb, imageView)
        else
            imageView.setImageResource(R.drawable.hifeeling)
    }

    /**
     * Returns the stored URL even for a null view, so callers get it without any image load.
     */
    private fun loadAvatar(prefsDb: PrefsDatabase, imageView: ImageView?): String {
        val imageUrl = prefsDb.getProfessionalAvatar()

        if (imageView == null) {
            return imageUrl
        }
        val context = imageView.context
        // One drawable serves both as the placeholder during loading and as the error image.
        val errorD = ColorResources.getDrawable(context, R.drawable.avatar_circle)
        val options = ImageOptions()
            .error(errorD)
            .placeholder(errorD)
            .circleCrop()
            .overrideSize(-1)
        Glide.with(context)
            .applyDefaultRequestOptions(options)
            .load(imageUrl)
            .into(imageView)

        return imageUrl
    }

    fun getPromoVideoUrl(): String {
        val server = LanguageManager.getLanguage()
        if (DEBUG) Log.d("DBG.ProfessionalUtils", "getPromoVideo: $server")
        // The image is looked up for the current app language, so the promo video follows the
        // language setting.
        return IceServerFactory.getVideoUrl("appmaker", ProfessionalProfile.findImage("prf::ab910a7b-a224-4c76-a464-f6029647d0a7", server))
    }

    fun getMediaImageUrl(media: Media?, context: Context): String? {
        // Media without a cloudinaryId yields null; width and height are converted to Int before
        // the URL is built.
        return if (media?.cloudinaryId != null) {
            buildCloudinaryUrl(
                cloudinaryId = media.cloudinaryId,
                cloudinaryName = media.cloudinaryName,
                width = media.width.toInt(),
                height = media.height.toInt(),
                context = context,
            )
        } else {
            null
        }
    }

    fun fillAvatarUrl(info: ChatbotInfo?, context: Context) {
        // avatarUrl is set only when an avatar id is present; otherwise info, including a null
        // one, is left unchanged.
        if (info?.avatar_cloudinary_id != null) {
            info.avatarUrl = buildCloudinaryUrl(
                cloudinaryId = info.avatar_cloudinary_id,
                cloudinaryName = info.avatar_cloudinary_name,
                width = info.avatarWidth,
                height = info.avatarHeight,
                context = context,
            )
        }
    }

    fun bindNameAndAvatar(
        settings: SessionState,
        prefsDb: PrefsDatabase,
        avatarImageView: ImageView?,
        nameTextView: TextView?
    ): String? {
        // Both checks must pass: an enabled professional with a null or empty name still gets
        // no_avatar and a null result, and the name view keeps its old text.
        return if (settings.isProfessionalEnabled() && prefsDb.getProfessionalName()?.isNotEmpty() == true) {
            nameTextView?.text = prefsDb.getProfessionalName()
            loadAvatar(prefsDb, avatarImageView)
        } else {
            avatarImageView?.setImageResource(R.drawable.no_avatar)
            null
        }
    }

    /** The picture of the food plan header: the coach's avatar. */
    fun loadFoodPlanImage(settings: SessionState, prefsDb: PrefsDatabase, imageView: ImageView?, placeholder: Int?) =
        updateAvatar(settings, prefsDb, imageView)

    fun updateAvatar(settings: SessionState, prefsDb: PrefsDatabase, avatarImageView: ImageView?) {
        // The elvis applies before &&, so a null name counts as false; for example, enabled with
        // no stored name gives false and shows hifeeling.
        val chatbotAvailable = settings.isProfessionalEnabled() && prefsDb.getProfessionalName()?.isNotEmpty() ?: false
        bindAvatarVisibility(chatbotAvailable, prefsDb, avatarImageView)
    }
}
