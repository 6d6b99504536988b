/*
 * Handles the Umeng auth callback used for logout. On completion or error it wipes stored
 * preferences and caches, keeps the audit-version flag and marks the protocol dialog as shown,
 * then opens GuidanceActivity and finishes other activities. onStart and onCancel do nothing, so a
 * cancelled logout leaves all state in place.
 */
package com.norvovia.utils

import android.app.Activity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.norvovia.ui.login.GuidanceActivity
import app.core.AppInitializer
import app.util2.ActivityManager2
import app.util2.CacheClearUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import ads.OpenGrayUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**授权监听器  友盟 用于登出*/
class IntentUtilsLogoutClosure(private val context: Activity) : UMAuthListener {
    override fun onStart(platform: SHARE_MEDIA?) {
    }

    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
        Logger2.log("===========退出登录===onComplete=====")
        // The flag is read before clearAll so it survives the wipe and can be written back below.
        val isAudit = VzanSPUtils.isAuditVersion()
        VzanSPUtils.clearAll(AppInitializer.getAppContext())
        LiveRoomNotificationUtils.reset()
        CacheClearUtils.clearAllCache(context)
        VzanSPUtils.setAuditVersion(isAudit)
        VzanSPUtils.setProtocolShown()  //保持协议隐私弹窗展示过了
        OpenGrayUtils.clearOpenGray()
        //关闭主页并进入预览页
        CoroutineScope(Dispatchers.Main).launch {
            IntentUtils.startGuidanceActivity(context)
            ActivityManager2.finishOtherActivities(GuidanceActivity::class.java)
        }
    }

    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
        Logger2.log("===========退出登录====onError====")
        val isAudit = VzanSPUtils.isAuditVersion()
        // This is the same reset as onComplete, except that clearAll receives the activity and the
        // open-gray state is not cleared.
        VzanSPUtils.clearAll(context)
        LiveRoomNotificationUtils.reset()
        CacheClearUtils.clearAllCache(context)
        VzanSPUtils.setAuditVersion(isAudit)
        VzanSPUtils.setProtocolShown()  //保持协议隐私弹窗展示过了
        //关闭主页并进入预览页
        CoroutineScope(Dispatchers.Main).launch {
            IntentUtils.startGuidanceActivity(context)
            ActivityManager2.finishOtherActivities(GuidanceActivity::class.java)
        }
    }

    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
    }
}
