package de.lorletec.ui.base;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity2<B extends ViewBinding> extends BaseBindingActivity<B> {
}
