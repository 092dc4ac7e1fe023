/*
 * Wraps one private SharedPreferences file. Each preference method returns a delegate whose getter
 * reads the key on every access and whose setter writes it with the asynchronous apply, so no
 * value is cached here. Object values pass through the shared Gson both ways. Editor batches
 * several JSON writes into a single apply.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A named preferences file whose values are read and written through property delegates;
 * objects and lists are stored as Gson JSON.
 */
class PreferencesFile(context: Context, name: String, private val gson: Gson) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun stringPreference(key: String): ReadWriteProperty<Any, String?> = object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String? = prefs.getString(key, null)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            prefs.edit().putString(key, value).apply()
        }
    }

    fun booleanPreference(key: String): ReadWriteProperty<Any, Boolean> = object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = prefs.getBoolean(key, false)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    fun <T> objectPreference(key: String, type: Class<T>): ReadWriteProperty<Any, T?> = object : ReadWriteProperty<Any, T?> {
        // A missing key gives null without calling Gson. Stored text that is not valid JSON makes
        // fromJson throw.
        override fun getValue(thisRef: Any, property: KProperty<*>): T? =
            prefs.getString(key, null)?.let { gson.fromJson(it, type) }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            // Writing null stores a null string, which SharedPreferences treats as removing the
            // key, so the getter then returns null.
            prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
        }
    }

    /** The stored JSON value of the (list) type; an empty list when nothing is stored. */
    fun <T> getObject(key: String, type: Type): T = gson.fromJson(prefs.getString(key, null) ?: "[]", type)

    fun edit(): Editor = Editor(prefs.edit())

    fun clear() {
        prefs.edit().clear().apply()
    }

    inner class Editor(private val editor: SharedPreferences.Editor) {
        fun putObject(key: String, value: Any?): Editor {
            editor.putString(key, value?.let { gson.toJson(it) })
            return this
        }

        fun apply() {
            // Nothing reaches the file until apply is called. Writes on an Editor that is dropped
            // before then are lost.
            editor.apply()
        }
    }
}
