package com.norvovia

import android.app.Application
import android.content.Intent
import app.core.AppInitializer
import com.norvovia.utils.AppCrashMonitorManager
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.loader.shareutil.ShareConstants
import com.tencent.tinker.loader.shareutil.ShareIntentUtil
import com.norvovia.utils.DataStoreUtils
import startup.LaunchTimeHolder

/** The app's Application: starts what every screen relies on, before the first one opens. */
class NorvoViaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        LaunchTimeHolder.markLaunched()
        AppInitializer.initialize(this)
        DataStoreUtils.init(this)
        if (!Tinker.isTinkerInstalled()) {
            val tinker = Tinker.Builder(this).build()
            Tinker.create(tinker)
            tinker.install(Intent().putExtra(ShareIntentUtil.INTENT_RETURN_CODE, ShareConstants.ERROR_LOAD_DISABLE))
        }
        AppCrashMonitorManager.init()
        System.loadLibrary("signutils")
    }
}
