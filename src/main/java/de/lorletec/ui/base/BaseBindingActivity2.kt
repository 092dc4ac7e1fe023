package de.lorletec.ui.base

import androidx.viewbinding.ViewBinding

/**
 * Activity base whose content is its view binding; [isHomeEnabled] shows the up arrow in the action bar.
 */
abstract class BaseBindingActivity2<B : ViewBinding> : BaseBindingActivity<B>() {

    open val isHomeEnabled: Boolean
        get() = true
}
