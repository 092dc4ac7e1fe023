package de.lorletec.core.integrations

import de.lorletec.core.model.useractivity.UserActivity

data class ObjectImportedPusherEvent<T>(
    val data: T,
    val type: String
) {
    /**
     * Both the payload type and the exact type string must match, or the check returns false.
     */
    fun isRuntasticNewActivity(): Boolean {
        return data is UserActivity && type == "runtastic-new-activity"
    }

    fun isPolarNewActivity(): Boolean {
        return data is UserActivity && type == "polar-new-activity"
    }
}
