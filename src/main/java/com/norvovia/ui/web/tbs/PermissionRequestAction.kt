/*
 * Grants every resource a TBS web view permission request asks for, after uploading a log entry
 * that names the protected-media permission. The grant is launched on the main dispatcher of the
 * caller's scope, so run returns before the grant happens.
 */
package com.norvovia.ui.web.tbs

import app.util2.Logger2
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.norvovia.uploadtool.LogUploadInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 动作模板，无需collect
 */
class PermissionRequestAction(
    private val fragment: BaseTbsWebViewFragment<*, *>,
    private val request: PermissionRequest
) {
    /**
     * 处理DRM权限
     */
    fun run(scope: CoroutineScope) {
        try {
            LogUploadInfoUtils.uploadInfo(
                7012,
                "0",
                0L,
                "TBS-DRM_ERROR，原因：获取RESOURCE_PROTECTED_MEDIA_ID权限"
            )
            // 在主线程授予权限
            scope.launch(Dispatchers.Main) {
                request.grant(request.resources)
            }
        } catch (e: Exception) {
            // An exception thrown while uploading or launching is logged locally and also uploaded
            // as a failure entry with its message.
            Logger2.i(fragment.logTag, "onPermissionRequest grant error: ${e.message}")
            LogUploadInfoUtils.uploadInfo(
                7012,
                "0", 0L,
                "TBS-DRM_ERROR，失败原因：onPermissionRequest grant error: ${e.message}"
            )
        }
    }

}
