/*
 * Keeps the previous app start time in private SharedPreferences and decides from it whether this
 * start counts as cold.
 */
package app.cache2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.AppInitializer

internal object LastStartTimeStore {
    private val preferencesLazy = lazy {
        val context = AppInitializer.getAppContext()
        context.getSharedPreferences("APP_LAST_TIME", Context.MODE_PRIVATE)
    }

    /** 读取上一次启动时间，同时写入本次启动时间。 */
    private val lastStartTimeLazy = lazy {
        // isColdStart is computed when the object is initialized, so that first access does this
        // read and the overwrite. 35 minutes is 2,100,000 ms. A missing value reads as 0, which
        // makes the first ever start cold.
        val lastStartTime: Long = mAPPLastStartUpTimeSP.getLong("time", 0)
        mAPPLastStartUpTimeSP.edit { putLong("time", System.currentTimeMillis()) }
        lastStartTime
    }

    private val mAPPLastStartUpTimeSP: SharedPreferences
        get() = preferencesLazy.value

    /**
     * 获取上一次启动时间。
     */
    val lastStartTime: Long
        get() = lastStartTimeLazy.value

    /**
     * 判断距上一次启动是否已超过 35 分钟。
     */
    val isColdStart: Boolean =
        System.currentTimeMillis() - lastStartTime >  35 * 60 * 1000
}
