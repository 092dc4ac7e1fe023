package chatbot

/**
 * The chatbot (AI professional) of a studio as the api sends it, plus the avatar data the app
 * fills in and stores for it.
 */
class ChatbotInfo {
    var professional: String? = null
    var name: String? = null
    var initialMessage: String? = null
    var avatar_url: String? = null
    var project: String? = null
    var sub_project: String? = null
    var sub_sub_project: String? = null

    var userId: String? = null
    var avatar_cloudinary_id: String? = null
    var avatar_cloudinary_name: String? = null
    var avatarWidth: Int = 0
    var avatarHeight: Int = 0

    /** The avatar image (the same value as avatar_url). */
    var avatarUrl: String?
        get() = avatar_url
        set(value) {
            avatar_url = value
        }

    /** The avatar's cloudinary id, name and size under the names the profile's media use. */
    var cloudinaryId: String?
        get() = avatar_cloudinary_id
        set(value) {
            avatar_cloudinary_id = value
        }

    var cloudinaryName: String?
        get() = avatar_cloudinary_name
        set(value) {
            avatar_cloudinary_name = value
        }

    var width: Int
        get() = avatarWidth
        set(value) {
            avatarWidth = value
        }

    var height: Int
        get() = avatarHeight
        set(value) {
            avatarHeight = value
        }

    /** The deepest project the bot belongs to. */
    fun deepestSubProjectId(): String? = sub_sub_project ?: sub_project ?: project
}
