/*
 * Sets one long preference, named by key, on the mutable preferences it is invoked with.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

internal class DataStoreUtilsPutLongClosure2(
    private val key: String,
    private val value: Long
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any value already stored under this name.
        preferences[longPreferencesKey(key)] = value
    }
}
