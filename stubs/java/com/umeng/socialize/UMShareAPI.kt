// Stand-in for Umeng share (com.umeng.socialize): not available here, reported through the caller's listener.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {
    fun deleteOauth(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) =
        listener.onError(platform, 0, UnsupportedOperationException("Umeng share is not available"))

    companion object {
        @JvmStatic
        fun get(context: Context) = UMShareAPI()
    }
}
