// Stand-in for Umeng share's auth listener (com.umeng.socialize).
package com.umeng.socialize

import com.umeng.socialize.bean.SHARE_MEDIA

interface UMAuthListener {
    fun onStart(platform: SHARE_MEDIA?)
    fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?)
    fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?)
    fun onCancel(platform: SHARE_MEDIA?, action: Int)
}
