/*
 * Wraps one private SharedPreferences file: putBoolean stores a flag, and checkPackage reads it
 * back, giving false when it is absent.
 */
package wifi

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences, in the file named after the package, as the transfer screens read it. */
class AppPrefs(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun putBoolean(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply()
    }

    /** True once the user agreed to Bluetooth use; the key is the package name. */
    fun checkPackage(key: String): Boolean = preferences.getBoolean(key, false)
}
