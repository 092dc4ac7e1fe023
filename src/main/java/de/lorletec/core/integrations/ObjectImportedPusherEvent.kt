/*
 * Wraps the payload and type string of a pushed import event and tells whether it is a new
 * Runtastic or Polar activity.
 */
package de.lorletec.core.integrations

import de.lorletec.core.model.useractivity.UserActivity

data class ObjectImportedPusherEvent<T>(
    val data: T,
    val type: String
) {
    fun isRuntasticNewActivity(): Boolean {
        // A match needs both a UserActivity payload and the exact type string. isRuntastic and
        // isPolar only forward to these checks.
        return data is UserActivity && type == "runtastic-new-activity"
    }

    val isRuntastic: Boolean
        get() = isRuntasticNewActivity()

    val isPolar: Boolean
        get() = isPolarNewActivity()

    val item: T
        get() = data

    fun isPolarNewActivity(): Boolean {
        return data is UserActivity && type == "polar-new-activity"
    }
}
