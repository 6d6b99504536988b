package com.norvovia.utils

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.siteInfoDataStore by preferencesDataStore(name = "site_info_prefs")
