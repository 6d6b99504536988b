/*
 * Sets one int preference, named by key, on the mutable preferences it is invoked with.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

internal class DataStoreUtilsPutIntClosure2(
    private val key: String,
    private val value: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Replaces any value already stored under this name.
        preferences[intPreferencesKey(key)] = value
    }
}
