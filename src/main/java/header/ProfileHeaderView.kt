/*
 * Binds a Profile to an inflated header layout and turns taps on its parts into Listener calls or,
 * for the follow button, into onFollowClick with the requested state. bind fills every field from
 * one profile; setFollowing and setFollowersCount then update only the follow button or the
 * follower count, for instance after a follow request finishes. The view keeps the follow state
 * itself only to know which state a tap asks for.
 */
package header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import de.lorletec.R
import de.lorletec.core.model.user.Profile

/**
 * The header of the profile screen: avatar, name, home studio, the follower / following counts, the
 * training partners of the own profile and the follow button of another member's profile. Taps go
 * to the screen (Listener); following is run by the pager controller (onFollowClick).
 */
class ProfileHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onHomeGymClick(ok: Boolean)
        fun openHomeGym(ok: Boolean)
        fun onFollowersRequested()
        fun onFollowingClick()
        fun onFollowersClick()
        fun onTrainTogetherClick()
        fun onVideosClick()
        fun onPhotosClick()
        fun onSecondaryLinkClick()
        fun onPrimaryLinkClick()
        fun onExtraLinkClick()
        fun onWebsiteClick()
        fun onPhoneClick()
    }

    /**
     * Both callbacks are read when a tap happens, so they can be set after construction or
     * replaced later; with none set a tap does nothing.
     */
    var listener: Listener? = null
    /**
     * Receives the state the tap asks for (true means follow); the button and isFollowing stay
     * unchanged until setFollowing is called.
     */
    var onFollowClick: ((Boolean) -> Unit)? = null

    private val avatar: ImageView
    private val name: TextView
    private val homeGym: TextView
    private val followers: TextView
    private val following: TextView
    private val follow: Button
    private val trainTogether: View
    private var isFollowing = false

    init {
        orientation = VERTICAL
        // Attaches the layout to this view, so the findViewById calls below find its children; it
        // must run before them.
        LayoutInflater.from(context).inflate(R.layout.view_profile_header, this, true)
        avatar = findViewById(R.id.avatar)
        name = findViewById(R.id.name)
        homeGym = findViewById(R.id.home_gym)
        followers = findViewById(R.id.followers)
        following = findViewById(R.id.following)
        follow = findViewById(R.id.follow)
        trainTogether = findViewById(R.id.train_together)
        homeGym.setOnClickListener { listener?.onHomeGymClick(true) }
        followers.setOnClickListener { listener?.onFollowersClick() }
        following.setOnClickListener { listener?.onFollowingClick() }
        findViewById<View>(R.id.photos).setOnClickListener { listener?.onPhotosClick() }
        findViewById<View>(R.id.videos).setOnClickListener { listener?.onVideosClick() }
        trainTogether.setOnClickListener { listener?.onTrainTogetherClick() }
        follow.setOnClickListener { onFollowClick?.invoke(!isFollowing) }
    }

    /** Shows the profile; the follow button only on another member's profile. */
    fun bind(profile: Profile, ownProfile: Boolean, currentProfileId: String?) {
        name.text = profile.getSimpleName()
        homeGym.text = profile.references?.poi?.title ?: ""
        // Visibility follows the profile's poi id while the text comes from its references, so a
        // profile with a poi id but no referenced title shows an empty, visible row.
        homeGym.visibility = if (profile.poi.isNullOrEmpty()) View.GONE else View.VISIBLE
        // cnt_followers both picks the plural form and fills in the number, so 1 gives the
        // singular text.
        followers.text = resources.getQuantityString(R.plurals.profile_followers_count, profile.cnt_followers, profile.cnt_followers)
        following.text = resources.getString(R.string.profile_following_count, profile.cnt_follows)
        follow.visibility = if (ownProfile) View.GONE else View.VISIBLE
        // the training partners list is the signed-in member's own (ProfilesActivity TRAIN2GETHER)
        trainTogether.visibility = if (ownProfile) View.VISIBLE else View.GONE
        // Counts as following only when a signed-in id is given and it is in the profile's
        // followers; a null followers list counts as not following.
        setFollowing(currentProfileId != null && profile.followers?.contains(currentProfileId) == true)
        val url = profile.getAvatar(0)
        // With no avatar URL nothing is loaded, so the image view keeps what it showed before.
        if (!url.isNullOrEmpty()) Glide.with(this).load(url).into(avatar)
    }

    fun setFollowing(following: Boolean) {
        isFollowing = following
        follow.setText(if (following) R.string.profile_unfollow else R.string.profile_follow)
    }

    fun setFollowersCount(count: Int) {
        followers.text = resources.getQuantityString(R.plurals.profile_followers_count, count, count)
    }
}
