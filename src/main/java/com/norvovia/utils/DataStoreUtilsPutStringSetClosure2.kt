/*
 * Sets or clears one string-set preference on the mutable preferences it is invoked with,
 * depending on whether value is null.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal class DataStoreUtilsPutStringSetClosure2(
    private val value: Set<String>?,
    private val key: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Only null removes the entry, so an empty set is still stored.
        if (value == null) {
            preferences.remove(stringSetPreferencesKey(key))
        } else {
            preferences[stringSetPreferencesKey(key)] = value
        }
    }
}
