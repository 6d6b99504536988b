/*
 * Acts as Tinker's application delegate: once the base context is attached it records itself for
 * static access and installs Tinker with the app's load reporter, patch reporter and patch
 * listener, the default result service and an upgrade patch handler.
 */
package com.tinker

import android.app.Application
import android.content.Context
import android.content.Intent
import app.tinker.TinkerLoadReporter
import app.tinker.TinkerPatchListener
import app.tinker.TinkerPatchReporter
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.entry.DefaultApplicationLike
import com.tencent.tinker.lib.patch.UpgradePatch
import com.tencent.tinker.lib.service.DefaultTinkerResultService
import com.tencent.tinker.lib.tinker.TinkerInstaller

/**
 * Tinker 入口：安装补丁加载/合成的报告与监听
 */
class TinkerAPPLike(
    application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
    applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent
) : DefaultApplicationLike(
    application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent
) {
    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // Set before installation so getApplicationLike returns this instance from then on; before
        // attachment it returns null.
        applicationLike = this
        TinkerInstaller.install(
            this, TinkerLoadReporter(base), TinkerPatchReporter(base), TinkerPatchListener(base),
            DefaultTinkerResultService::class.java, UpgradePatch()
        )
    }

    companion object {
        private var applicationLike: ApplicationLike? = null

        @JvmStatic
        fun getApplicationLike() = applicationLike
    }
}
