package de.lorletec.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.di.AppInjector
import app.util2.BindingFactory

/**
 * Dialog fragment whose view comes from the binding that [onCreateBinding] sets (by default the
 * binding named by the subclass's type argument).
 */
abstract class BaseDialog<B : ViewBinding> : AppCompatDialogFragment() {

    lateinit var binding: B

    open val title: String
        get() = javaClass.simpleName

    /** The name the screen is tracked under. */
    open fun getScreenName(): String = title

    protected open fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        binding = BindingFactory.create(javaClass, inflater, parent)
    }

    protected open fun applyInsets() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // fills the dialog's @Inject fields (the Dagger component did this)
        AppInjector.inject(this, context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onCreateBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets()
    }

    fun showDialog(fm: FragmentManager, tag: String?) {
        show(fm, tag)
    }

    fun dismissDialog() {
        dismiss()
    }
}
