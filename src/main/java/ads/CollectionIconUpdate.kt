/*
 * Reads drama_id from the map, looks up whether that drama is collected and passes the result to
 * setCollectionState for the detail binding's collection icon and text.
 */
package ads

import qk.PangolinCollectionUtils
import kotlinx.coroutines.CoroutineScope
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayDetailsBinding

 class CollectionIconUpdate(private val map: Map<String, *>, private val binding: CustomItemShortPlayDetailsBinding): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // A missing or non-numeric drama_id such as "12a" becomes 0L; any Throwable is swallowed,
        // so the caller never sees a failure.
        try {
            // 从map中提取必要数据
            val dramaId = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
            // 检查收藏状态
            val isCollected = PangolinCollectionUtils.getCollectionSwitch(dramaId) == true
            // 更新UI
            PangolinCustomViewUtils.setCollectionState(binding.ivCollection, binding.tvCollection, isCollected)
        } catch (e: Throwable) {
        }
    }
}
