package app.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import org.parceler.Parcels

inline fun <reified T: Any> getParcelableExtra(intent: Intent?, arg: String): T? {
    if (intent == null) return null
    // Reads as plain Parcelable so one call serves every T; Parcels.unwrap does the
    // narrowing to T.
    val extra: Parcelable? = IntentCompat.getParcelableExtra(intent, arg, Parcelable::class.java)
    return Parcels.unwrap(extra)
}

inline fun <reified T: Any> getParcelableArgument(bundle: Bundle?, arg: String): T? {
    if (bundle == null) return null
    return Parcels.unwrap(BundleCompat.getParcelable(bundle, arg, Parcelable::class.java))
}
