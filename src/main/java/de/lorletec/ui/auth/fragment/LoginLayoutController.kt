/*
 * Defines the contract for a login screen layout that works over a shared register-select binding.
 * The hosting fragment attaches listeners, then applies the layout, and turns navigation off and
 * on while a login runs.
 */
package de.lorletec.ui.auth.fragment

import android.view.View
import de.lorletec.databinding.FragmentRegisterSelectBinding

abstract class LoginLayoutController(private val layoutBinding: FragmentRegisterSelectBinding) {

    /**
     * Callbacks through which the layout reports back-navigation and terms clicks to its host.
     */
    interface Listener {
        fun onBackClick()
        fun onTermsClick()
    }

    /**
     * Zero, the starting value of currentState.
     */
    protected val defaultState = 0
    private val mode = 1

    // Holds the current state of the authentication flow.
    protected var currentState = defaultState

    val binding: FragmentRegisterSelectBinding
        get() = layoutBinding

    abstract fun attachListeners(v: View, listener: Listener)

    abstract fun applyLayout()

    abstract fun setViewVisible(v: View?, enabled: Boolean)

    abstract fun onDestroy()

    abstract fun setNavigationEnabled(isActive: Boolean)


    open fun onShow() {}
}
