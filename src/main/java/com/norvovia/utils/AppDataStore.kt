/*
 * Declares one preferences DataStore file named app_prefs. The delegate creates it once per
 * process and exposes it from any Context.
 */
package com.norvovia.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.appPrefsStore by preferencesDataStore(name = "app_prefs")

/** The app's key-value store behind [DataStoreUtils]. */
fun Context.getAppDataStore(): DataStore<Preferences> = appPrefsStore
