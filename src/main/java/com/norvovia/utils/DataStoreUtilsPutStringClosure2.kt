/*
 * Sets or clears one string preference on the mutable preferences it is invoked with, depending on
 * whether value is null.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class DataStoreUtilsPutStringClosure2(
    private val value: String?,
    private val key: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A null value deletes the entry rather than storing anything.
        if (value == null) {
            preferences.remove(stringPreferencesKey(key))
        } else {
            preferences[stringPreferencesKey(key)] = value
        }
    }
}
