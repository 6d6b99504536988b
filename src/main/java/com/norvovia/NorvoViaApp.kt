/*
 * Runs the process-wide startup steps in one fixed order, context setup first and privacy-gated
 * init last; the Tinker step runs only when Tinker is not already installed, and the native
 * library load near the end must succeed for startup to finish.
 */
package com.norvovia

import android.app.Application
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppInitializer
import app.track.ActivityPageTracker
import app.util2.VzanSPUtils
import com.norvovia.utils.AppCrashMonitorManager
import com.norvovia.utils.AppInitUtils
import com.norvovia.utils.ApplicationObserver
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.loader.shareutil.ShareConstants
import com.tencent.tinker.loader.shareutil.ShareIntentUtil
import com.tinker.TinkerAPPLike
import com.norvovia.utils.DataStoreUtils
import com.norvovia.flutter.engine.FlutterEngineManager
import startup.LaunchTimeHolder

/** The app's Application: starts what every screen relies on, before the first one opens. */
class NorvoViaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        LaunchTimeHolder.markLaunched()
        // Comes before anything that reads AppInitializer.getAppContext, such as PrefsHelper.
        AppInitializer.initialize(this)
        registerActivityLifecycleCallbacks(ActivityPageTracker())
        DataStoreUtils.init(this)
        // When Tinker is not yet installed, a TinkerAPPLike is attached with all features enabled
        // and a result intent marked load-disabled.
        if (!Tinker.isTinkerInstalled()) {
            TinkerAPPLike(this, ShareConstants.TINKER_ENABLE_ALL, false, SystemClock.elapsedRealtime(), System.currentTimeMillis(),
                Intent().putExtra(ShareIntentUtil.INTENT_RETURN_CODE, ShareConstants.ERROR_LOAD_DISABLE)).onBaseContextAttached(this)
        }
        AppCrashMonitorManager.init()
        FlutterEngineManager.init(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
        // Throws UnsatisfiedLinkError, ending startup, if the library is absent.
        System.loadLibrary("signutils")
        if (VzanSPUtils.isProtocolShown()) {
            AppInitUtils.onPrivacyAgreed()
        }
    }
}
