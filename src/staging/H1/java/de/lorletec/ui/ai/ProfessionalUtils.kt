package de.lorletec.ui.ai
// TEMP H1 discovery only - never promote
object ProfessionalUtils {
    fun fillAvatarUrl(info: chatbot.ChatbotInfo?, context: android.content.Context) {}
    fun getMediaImageUrl(media: de.lorletec.core.model.media.Media?, context: android.content.Context): String? = null
}
