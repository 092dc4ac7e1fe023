/*
 * Contract for building a ViewModel instance of the requested class.
 */
package de.lorletec.common.lifecycle

import androidx.lifecycle.ViewModel

interface ViewModelFactory {
    fun <T : ViewModel?> create(modelClass: Class<T>): T
}
