/*
 * Sets one float preference, named by key, on the mutable preferences it is invoked with.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal class DataStoreUtilsPutFloatClosure2(
    private val key: String,
    private val value: Float
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any value already stored under this name.
        preferences[floatPreferencesKey(key)] = value
    }
}
