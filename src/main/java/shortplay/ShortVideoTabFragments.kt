/*
 * Each call asks the SDK factory for a new page with fresh listeners; a null factory or page makes
 * the result null.
 */
package shortplay

import ads2.DramaAdListener
import ads2.DramaHomeListener
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.DJXSdk

/** 短剧 Tab 的两个页面：聚合（短剧首页）与推荐（沉浸式短剧流），由短剧 SDK 创建；SDK 未启动时为 null */
object ShortVideoTabFragments {

    fun aggregation(): Fragment? = DJXSdk.factory()?.createDramaHome(DramaHomeListener(), DramaAdListener())?.fragment

    fun recommended(): Fragment? = DJXSdk.factory()?.createDraw(DramaAdListener())?.fragment
}
