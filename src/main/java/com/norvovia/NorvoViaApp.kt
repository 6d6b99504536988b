package com.norvovia

import android.app.Application
import app.core.AppInitializer
import com.norvovia.utils.DataStoreUtils

/** The app's Application: starts what every screen relies on, before the first one opens. */
class NorvoViaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)
        DataStoreUtils.init(this)
    }
}
