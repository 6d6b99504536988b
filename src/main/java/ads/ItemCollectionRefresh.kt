/*
 * Toggles the collection state of the given id optimistically. The switch is flipped in the UI
 * first, then setCollection is asked to store the inverted state, and the UI is put back if
 * setCollection returns false. The map supplies the title and cover image, each defaulting to an
 * empty string.
 */
package ads

import qk.PangolinCollectionUtils
import kotlinx.coroutines.CoroutineScope
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding

class ItemCollectionRefresh(private val map: Map<String, *>,private val id: Long,private val binding: CustomItemShortPlayBinding): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // 从map中提取必要数据
        val title = map["title"]?.toString() ?: ""
        val coverImage = map["cover_image"]?.toString() ?: ""
        // 检查收藏状态
        val isCollected = try {
            PangolinCollectionUtils.getCollectionSwitch(id) == true
        } catch (e: Exception) {
            false
        }
        PangolinCustomViewUtils.setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, !isCollected)
        try {
            // 更新收藏状态
            val newCollectedState = !isCollected
            val success = PangolinCollectionUtils.setCollection(id, title, coverImage, newCollectedState)
            // 如果失败，回滚UI状态
            if (!success) {
                PangolinCustomViewUtils.setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, isCollected)
            }
        } catch (e: Exception) {
        }
    }
}
