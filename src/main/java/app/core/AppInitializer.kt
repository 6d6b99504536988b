/*
 * Sets up app-wide hooks once an Application is handed to initialize. It keeps that Application
 * for later lookups and starts CaringModeUtils. It also registers an activity tracker that reports
 * each activity to FilingNumberOverlay and ActivityManager2, and attaches FragmentLifecycleTracker
 * to fragment activities. Loading the object installs the default SmartRefreshLayout header and
 * footer creators. initialize must run before getAppContext, getRepository or anything that reads
 * them.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.libres.CaringModeContextWrapper
import app.libres.CaringModeUtils
import app.lifecycle.SimpleActivityLifecycleCallbacks
import app.util2.ActivityManager2
import app.util2.FilingNumberOverlay
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

object  AppInitializer {

    /**
     * Runs once, on the first access to the object, not when initialize is called.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createDefaultHeader(context, layout)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createDefaultFooter(context, layout)
        }

    }

    /**
     * The layout argument is unused; each call builds a new ClassicsHeader for the given context.
     */
    fun createDefaultHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return ClassicsHeader(context)
    }

    fun createDefaultFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        return ClassicsFooter(context)
    }

    /**
     * Set only in initialize; reading it through getAppContext before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Application

    @JvmStatic
    fun getAppContext(): Application = appContext

    @JvmStatic
    fun getRepository(): CaringModeContextWrapper {
        return resolveRepository()
    }

    /**
     * Built on the first getRepository call and then kept, so it holds caringModeFlow's value from
     * that moment only.
     */
    private val mRepository: CaringModeContextWrapper by lazy {
        createRepository()
    }

    private fun createRepository(): CaringModeContextWrapper {
        val context = getAppContext()
        val flow = CaringModeUtils.caringModeFlow
        val firstValue = flow.value
        return CaringModeContextWrapper(context, firstValue)
    }

    private fun resolveRepository(): CaringModeContextWrapper {
        return mRepository
    }

    private var initialized = false

    fun initialize(app: Application) {
        // Skips only a repeat call with the same Application; a different one re-runs setup and
        // registers another tracker on it.
        if (initialized && appContext === app) return
        initialized = true

        // 1. 全局初始化
        CaringModeUtils.init(app)

        // 2. 监听 Activity 初始化
        appContext = app
        // Must follow the appContext assignment, because registration reads it through
        // getAppContext.
        registerLifecycleCallbacks()

    }

    private fun registerLifecycleCallbacks() {
        getAppContext().registerActivityLifecycleCallbacks(ActivityTracker())
    }

    private class ActivityTracker : SimpleActivityLifecycleCallbacks {
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            if (activity is FragmentActivity) {
                // Undoes the registration made in onActivityCreated for this activity.
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(FragmentLifecycleTracker)
            }
            FilingNumberOverlay.checkMainActivity(activity)
            ActivityManager2.popActivity(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)

            FilingNumberOverlay.onActivityCreated(activity, savedInstanceState)
            ActivityManager2.pushActivity(activity)
            if (activity is FragmentActivity) {
                val supportFragmentManager = activity.supportFragmentManager
                // Passing true also delivers callbacks for fragments nested inside this manager's
                // fragments.
                supportFragmentManager.registerFragmentLifecycleCallbacks(
                    FragmentLifecycleTracker,
                    true
                )
            }
        }


    }

}
