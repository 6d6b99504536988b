/*
 * Typed getters and setters over one private SharedPreferences file, looked up again on every
 * call. Writes use apply, so they reach memory at once and disk later.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import app.core.AppInitializer

object PrefsHelper {
    private fun sp(): SharedPreferences =
        AppInitializer.getAppContext().getSharedPreferences("vzan_sp", Context.MODE_PRIVATE)

    /**
     * A stored null string still returns defValue.
     */
    fun getString(key: String, defValue: String): String = sp().getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) = sp().edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = sp().getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

    fun getLong(key: String, defValue: Long): Long = sp().getLong(key, defValue)

    fun putLong(key: String, value: Long) = sp().edit().putLong(key, value).apply()

    fun remove(key: String) = sp().edit().remove(key).apply()

    /**
     * Removes every key in this file, including the health records list kept by HealthViewModel.
     */
    fun clear() = sp().edit().clear().apply()
}
