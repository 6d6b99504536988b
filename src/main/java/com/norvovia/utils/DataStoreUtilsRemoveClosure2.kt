/*
 * Deletes the single preference named by key from the mutable preferences it is invoked with.
 */
package com.norvovia.utils

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal class DataStoreUtilsRemoveClosure2(
    private val key: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // If there is no entry under this name, the preferences are left unchanged.
        preferences.remove(stringPreferencesKey(key))
    }
}
