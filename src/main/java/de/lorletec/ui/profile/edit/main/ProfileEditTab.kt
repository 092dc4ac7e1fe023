/*
 * Describes one edit tab: its label resource, the Fragment class it shows and its position.
 */
package de.lorletec.ui.profile.edit.main

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

class ProfileEditTab(
        @StringRes
        private val labelRes: Int,
        val fragmentClass: Class<out Fragment>,
        val position: Int
)
