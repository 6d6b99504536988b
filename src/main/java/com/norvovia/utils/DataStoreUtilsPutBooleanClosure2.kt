/*
 * Sets one boolean preference, named by key, on the mutable preferences it is invoked with.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

internal class DataStoreUtilsPutBooleanClosure2(
    private val key: String,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any value already stored under this name.
        preferences[booleanPreferencesKey(key)] = value
    }
}
