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

/** The wrapped object of a Bundle entry; a wrapped list is handed out as an ArrayList when that is asked for. */
@JvmName("bundleParcelableArgument")
inline fun <reified T : Any> Bundle.getParcelableArgument(arg: String): T? {
    val value: Any? = Parcels.unwrap(BundleCompat.getParcelable(this, arg, Parcelable::class.java))
    if (value is List<*> && value !is ArrayList<*> && T::class == ArrayList::class) return ArrayList(value) as T
    return value as T?
}
