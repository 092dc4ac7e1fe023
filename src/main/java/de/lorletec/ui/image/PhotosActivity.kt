/*
 * Shows one member's posted photos in a three-column grid built in code, or only their videos when
 * a subclass makes videosOnly return true. onCreate builds the list and adapter, then runs a
 * GetUserPhotos job tagged with jobTag. The result comes back as a UserPhotosRequest event on the
 * main thread in onPhotosLoaded, which fills the adapter. The adapter has to exist before the job
 * runs, because the event handler writes to it.
 */
package de.lorletec.ui.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import de.lorletec.core.jobs.profile.GetUserPhotos
import de.lorletec.model.common.Image
import de.lorletec.ui.base.BaseActivity
import de.lorletec.ui.base.flavors.adapters.PhotosAdapter
import de.lorletec.ui.home.model.StreamItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import photos.UserPhotosRequest

/**
 * The photos (or, in VideoActivity, the videos) a member posted, as a grid; opened from the
 * profile header. A tap opens the gallery at that photo.
 */
open class PhotosActivity : BaseActivity<ViewBinding>() {

    /**
     * Set in onCreate before the job starts; it is lateinit, so onPhotosLoaded relies on onCreate
     * having run first.
     */
    protected lateinit var adapter: PhotosAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val list = RecyclerView(this)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = GridLayoutManager(this, 3)
        adapter = PhotosAdapter(this)
        // A tap shows the photos full screen from there, with their social actions.
        adapter.setItemClickListener { _, position, _, _ ->
            GalleryResults.GalleryIntentBuilder(this, 19).withImages(ArrayList(adapter.items)).withPosition(position).start()
        }
        list.adapter = adapter
        setContentView(list)
        // Asks for the first page only, at most 60 entries; the profile id is the extra set by
        // start and is null if the caller passed none.
        val builder = GetUserPhotos.builder(jobTag).id(intent.getStringExtra(EXTRA_PROFILE_ID)).page(1).limit(60)
        // The server-side filter is used only for photos; in video mode the full list is fetched
        // and then narrowed in onPhotosLoaded.
        if (!videosOnly()) builder.photosOnly()
        runJob(builder.build())
    }

    /**
     * A subclass returning true switches the screen to videos, which changes both the request in
     * onCreate and the filter in onPhotosLoaded.
     */
    protected open fun videosOnly(): Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhotosLoaded(event: UserPhotosRequest) {
        // Ignores events from other screens' jobs; when handleError returns true the error has
        // been dealt with and the grid stays as it is.
        if (!event.isFor(jobTag) || event.handleError(this)) return
        val items: List<StreamItem> = event.data ?: emptyList()
        // Null data gives an empty grid. Example: a photo with an image, a video with an image and
        // a photo without one. Photo mode shows two images, because mapNotNull drops the imageless
        // item; video mode shows only the video's image.
        adapter.setItems(items.filter { !videosOnly() || it.isVideo }.mapNotNull<StreamItem, Image> { it.image })
    }

    companion object {
        const val EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID"
        const val EXTRA_TITLE = "EXTRA_TITLE"

        @JvmStatic
        fun start(activity: Activity, profileId: String?, photoCount: Int, name: String?) {
            // Always opens PhotosActivity itself, never a subclass; onCreate uses the name as the
            // screen title.
            activity.startActivity(Intent(activity, PhotosActivity::class.java).putExtra(EXTRA_PROFILE_ID, profileId).putExtra(EXTRA_TITLE, name))
        }
    }
}
