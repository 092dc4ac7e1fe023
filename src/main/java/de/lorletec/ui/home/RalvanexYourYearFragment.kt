/*
 * Displays a single image loaded by URL. onViewCreated first shows a URL stored in AppSettings,
 * then runs RalvanexLoadJob, whose image callback feeds its URL into the same loadImage path.
 * loadImage skips a URL equal to the stored one and reports a null or empty URL with an error
 * toast. Otherwise it loads the URL with Glide and hides the progress bar when the load finishes.
 */
package de.lorletec.ui.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentRalvanexYourYearBinding
import fragment.BaseBindingFragment2
import javax.inject.Inject
import ralvanex.jobs.RalvanexLoadJob
import app.util.showLongToast
import app.util2.GlideTarget
import app.util2.ViewUtils

/**
 * Shows one image. The URL is cached in settings and then delivered again by RalvanexLoadJob.
 */
class RalvanexYourYearFragment : BaseBindingFragment2<FragmentRalvanexYourYearBinding>() {
    @Inject
    lateinit var prefs: AppSettings

    private var lastUrl: String? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentRalvanexYourYearBinding.inflate(inflater, container, false)
    }

    override fun getTitle(): String {
        return "Ralvanex Your Year 2024"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //use value from settings if there is any
        val last = prefs.getRalvanexYear()
        if (!last.isNullOrEmpty()) {
            loadImage(last)
            // Set after loadImage, so the stored URL itself is not skipped by the equality check,
            // and a later callback with the same URL is ignored.
            lastUrl = last
        }

        RalvanexLoadJob(this)
            .setChallengeImageCallback { url -> loadImage(url) }
            .run()
    }

    private fun loadImage(url: String?) {
        // A null URL passes this check and reaches the error branch below.
        if (url != null && lastUrl == url) return
        if (url == null || url.isEmpty()) {
            showLongToast(this, R.string.error_common_server)
            ViewUtils.hide(binding.progressBar)
            return
        }
        val drawable = ColorDrawable(Color.BLACK)
        Glide.with(this)
            .load(url)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            .apply(com.bumptech.glide.request.RequestOptions().placeholder(drawable).error(drawable))
            .listener(object : GlideTarget<Drawable?>() {
                override fun onLoadResult(result: Drawable?, model: Any?): Boolean {
                    ViewUtils.hide(binding.progressBar)
                    if (result == null) {
                        showLongToast(this@RalvanexYourYearFragment, R.string.error_common_server)
                    }
                    // Only a null result gets the toast. The progress bar hides for success and
                    // failure alike.
                    return super.onLoadResult(result, model)
                }
            })
            .into(binding.imageView)
    }

    companion object
}
