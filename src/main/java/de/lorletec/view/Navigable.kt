package de.lorletec.view

/**
 * A screen part that takes part in back navigation (the web page's history, an open panel ...).
 * Each method answers true when the back press was handled.
 */
interface Navigable {

    fun handleBackPress(): Boolean = false

    fun onBackPressed(): Boolean = handleBackPress()

    fun handleBack(): Boolean = onBackPressed()

    /** Whether a back press may go back in the embedded page's history. */
    fun setWebBackEnabled(value: Boolean) {}

    /** Whether this part takes every back press, so the host must ask it first. */
    fun interceptsBack(): Boolean = false

    /** Whether a back press would step back inside this part (a previous page). */
    fun canGoBack(): Boolean = false

    /** Shows the part's hint (styles its tabs after the brand theme). */
    fun showHint() {}

    /** Loads the part's categories again. */
    fun loadCategories() {}
}
