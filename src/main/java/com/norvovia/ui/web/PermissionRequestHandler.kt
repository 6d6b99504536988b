/*
 * Answers a WebView permission request by granting only the protected-media resource. Before
 * answering, it uploads a log record. When that resource is not requested, it denies the whole
 * request.
 */
package com.norvovia.ui.web

import android.webkit.PermissionRequest
import app.util2.Logger2
import com.norvovia.uploadtool.LogUploadInfoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handlePermissionRequest(
    fragment: BaseWebViewFragment<*, *>,
    request: PermissionRequest
) {
    try {
        LogUploadInfoUtils.uploadInfo(
            7012, "0",
            0, "DRM_ERROR，原因：获取RESOURCE_PROTECTED_MEDIA_ID权限"
        )
        launch(Dispatchers.Main) {
            // Example: resources [RESOURCE_VIDEO_CAPTURE, RESOURCE_PROTECTED_MEDIA_ID] grants only
            // RESOURCE_PROTECTED_MEDIA_ID, while [RESOURCE_VIDEO_CAPTURE] alone leads to deny().
            val allowed = request.resources
                .filter { it == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID }
                .toTypedArray()
            if (allowed.isNotEmpty()) {
                request.grant(allowed)
            } else {
                request.deny()
            }
        }
    } catch (e: Exception) {
        // Failures are logged locally and uploaded under the same code 7012, with the exception
        // message appended.
        Logger2.i(
            fragment.TAG,
            "onPermissionRequest grant error: ${e.message}"
        )
        LogUploadInfoUtils.uploadInfo(
            7012, "0",
            0, "DRM_ERROR，失败原因：onPermissionRequest grant error: ${e.message}"
        )
    }
}
