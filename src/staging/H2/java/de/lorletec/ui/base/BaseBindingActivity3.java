package de.lorletec.ui.base;

import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingActivity3<B extends ViewBinding> extends BaseBindingActivity2<B> {
}
