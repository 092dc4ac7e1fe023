package de.lorletec.ui.base

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

/** The views of a screen that the pages it hosts use: the root, the comment input and the loader. */
interface ContentViewsProvider {
    fun getRootLayout(): ViewGroup

    fun getCommentView(): View

    fun getLoadingView(): ProgressBar?
}
