package de.lorletec.ui.base;

import androidx.viewbinding.ViewBinding;

/**
 * Activity base whose content is its view binding.
 */
public abstract class BaseBindingActivity<B extends ViewBinding> extends BaseActivity<B> {
}
