/*
 * Deletes every preference whose name appears in keys from the mutable preferences it is invoked
 * with.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class DataStoreUtilsRemoveClosure4(
    private val keys: Array<String>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Names are removed one by one in array order, so an empty array changes nothing.
        keys.forEach { key ->
            preferences.remove(stringPreferencesKey(key))
        }
    }
}
