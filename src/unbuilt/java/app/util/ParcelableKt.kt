package app.util

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import parcel.ParcelableWrapper

inline fun <reified T: Any> getParcelableExtra(intent: Intent?, arg: String): T? {
    if (intent == null) return null
    // Reads as plain Parcelable so one call serves every T; ParcelableWrapper.cast does the
    // narrowing to T.
    val extra: Parcelable? = IntentCompat.getParcelableExtra(intent, arg, Parcelable::class.java)
    return ParcelableWrapper.cast(extra)
}

inline fun <reified T: Any> getParcelableArgument(bundle: Bundle?, arg: String): T? {
    if (bundle == null) return null
    return ParcelableWrapper.cast(BundleCompat.getParcelable(bundle, arg, Parcelable::class.java))
}
