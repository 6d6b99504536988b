/*
 * Wraps a Preferences DataStore in one-shot suspend getters and setters for primitives, string
 * sets and Gson-serialized objects. init must run first to keep the application context, and each
 * call then fetches the store through requireDataStore. Reads take the first emitted snapshot of
 * the data flow rather than observing later changes, and writes go through edit. Every public call
 * catches all exceptions, including the not-initialized error, prints the stack trace and falls
 * back to its default, null, false or a no-op.
 */
package com.norvovia.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object DataStoreUtils {

    /**
     * Shared Gson instance for object serialization; it is internal, so other code in the module
     * can reuse it.
     */
    internal val gson = Gson()
    /**
     * Holds the application context taken from whatever context init receives, set only once.
     */
    private var appContext: Context? = null

    /**
     * Only the first call stores a context; later calls are ignored, even when they pass a
     * different context.
     */
    fun init(context: Context) {
        if (appContext == null) {
            appContext = context.applicationContext
        }
    }

    /**
     * Throws when init has not run; each caller's catch block turns that into its fallback result.
     */
    private fun requireDataStore(): DataStore<Preferences> {
        return appContext?.getAppDataStore()
            ?: throw IllegalStateException("DataStoreUtils not initialized. Call init(context) first.")
    }

    /**
     * Returns defaultValue both when the key is absent and when the read fails.
     */
    suspend fun getString(key: String, defaultValue: String? = null): String? = try {
        requireDataStore().data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
    } catch (e: Exception) { e.printStackTrace(); defaultValue }

    /**
     * A null value deletes the key instead of storing null.
     */
    suspend fun putString(key: String, value: String?) { try {
        requireDataStore().edit { prefs -> if (value == null) prefs.remove(stringPreferencesKey(key)) else prefs[stringPreferencesKey(key)] = value }
    } catch (e: Exception) { e.printStackTrace() } }

    suspend fun getInt(key: String, defaultValue: Int = 0): Int = try {
        requireDataStore().data.map { it[intPreferencesKey(key)] ?: defaultValue }.first()
    } catch (e: Exception) { e.printStackTrace(); defaultValue }

    suspend fun putInt(key: String, value: Int) { try {
        requireDataStore().edit { it[intPreferencesKey(key)] = value }
    } catch (e: Exception) { e.printStackTrace() } }

    suspend fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = try {
        requireDataStore().data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
    } catch (e: Exception) { e.printStackTrace(); defaultValue }

    suspend fun putBoolean(key: String, value: Boolean) { try {
        requireDataStore().edit { it[booleanPreferencesKey(key)] = value }
    } catch (e: Exception) { e.printStackTrace() } }

    suspend fun getFloat(key: String, defaultValue: Float = 0f): Float = try {
        requireDataStore().data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
    } catch (e: Exception) { e.printStackTrace(); defaultValue }

    suspend fun putFloat(key: String, value: Float) { try {
        requireDataStore().edit { it[floatPreferencesKey(key)] = value }
    } catch (e: Exception) { e.printStackTrace() } }

    suspend fun getLong(key: String, defaultValue: Long = 0L): Long = try {
        requireDataStore().data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
    } catch (e: Exception) { e.printStackTrace(); defaultValue }

    suspend fun putLong(key: String, value: Long) { try {
        requireDataStore().edit { it[longPreferencesKey(key)] = value }
    } catch (e: Exception) { e.printStackTrace() } }

    suspend fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> = try {
        requireDataStore().data.map { it[stringSetPreferencesKey(key)] ?: defaultValue }.first()
    } catch (e: Exception) { e.printStackTrace(); defaultValue }

    suspend fun putStringSet(key: String, value: Set<String>?) { try {
        requireDataStore().edit { prefs -> if (value == null) prefs.remove(stringSetPreferencesKey(key)) else prefs[stringSetPreferencesKey(key)] = value }
    } catch (e: Exception) { e.printStackTrace() } }

    /**
     * Reads the JSON that putObject stores under a string key, so objects share key names with
     * getString. An empty string or JSON that Gson cannot parse yields null, and the inner catch
     * keeps one bad value from failing the whole read.
     */
    suspend fun <T> getObject(key: String, clazz: Class<T>): T? = try {
        requireDataStore().data.map { prefs -> prefs[stringPreferencesKey(key)]?.takeIf { it.isNotEmpty() }?.let { try { gson.fromJson(it, clazz) } catch (e: Exception) { e.printStackTrace(); null } } }.first()
    } catch (e: Exception) { e.printStackTrace(); null }

    /**
     * A null object, or one whose JSON comes out empty, removes the key, so a later getObject
     * returns null.
     */
    suspend fun <T> putObject(key: String, obj: T) { try {
        requireDataStore().edit {
            val json = if (obj == null) null else gson.toJson(obj)
            if (json.isNullOrEmpty()) it.remove(stringPreferencesKey(key)) else it[stringPreferencesKey(key)] = json
        }
    } catch (e: Exception) { e.printStackTrace() } }

    suspend fun remove(key: String) { try {
        requireDataStore().edit { it.remove(stringPreferencesKey(key)) }
    } catch (e: Exception) { e.printStackTrace() } }

    /**
     * Removes both the string and the string-set entry for each name inside one edit, so the whole
     * batch is applied together.
     */
    suspend fun remove(keys: Array<String>) { try {
        requireDataStore().edit { prefs -> keys.forEach { k -> prefs.remove(stringPreferencesKey(k)); prefs.remove(stringSetPreferencesKey(k)) } }
    } catch (e: Exception) { e.printStackTrace() } }

    /**
     * Drops every key in the store, not only the keys written through this object.
     */
    suspend fun clear() { try {
        requireDataStore().edit { it.clear() }
    } catch (e: Exception) { e.printStackTrace() } }

    /**
     * Checks only the string and string-set key forms; the result is false when the read fails.
     */
    suspend fun contains(key: String): Boolean = try {
        requireDataStore().data.map { prefs -> prefs.contains(stringPreferencesKey(key)) || prefs.contains(stringSetPreferencesKey(key)) }.first()
    } catch (e: Exception) { e.printStackTrace(); false }
}
