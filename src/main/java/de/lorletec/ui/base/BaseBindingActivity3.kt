package de.lorletec.ui.base

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import app.contracts.SessionState

/**
 * Activity base with an own toolbar: the subclass hands its toolbar over while inflating, the base
 * makes it the action bar with [titleText] and the up arrow ([isHomeEnabled]).
 */
abstract class BaseBindingActivity3<B : ViewBinding> : BaseBindingActivity2<B>() {

    lateinit var settingsLazy: dagger.Lazy<SessionState>

    val settings: SessionState
        get() = settingsLazy.get()

    open val titleText: String?
        get() = null

    open val isToolbarVisible: Boolean
        get() = true

    open val rootView: ViewGroup
        get() = binding.root as ViewGroup

    override fun attachToolbar() {
        val bar = toolbar ?: return
        bar.visibility = if (isToolbarVisible) View.VISIBLE else View.GONE
        setSupportActionBar(bar)
        supportActionBar?.setDisplayHomeAsUpEnabled(isHomeEnabled)
        titleText?.let { title = it }
    }

    /** The screen's content root (its binding's root by default). */
    open fun contentRoot(): ViewGroup = rootView

    /** The screen's banner ads. */
    val adsHelper: ads.AdHelper
        get() = adHelper

    /** Screens with a banner attach it here, once the content is set. */
    protected open fun setupAds() {}

    override fun setupAdView() {
        setupAds()
    }

    fun showErrorToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }
}
