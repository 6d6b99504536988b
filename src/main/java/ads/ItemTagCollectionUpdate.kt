/*
 * Tags the item's collection view with the raw drama_id string under R.id.drama_id, then looks up
 * that drama's collection state and shows it through setItemCollectionSwitch, swallowing any
 * Throwable.
 */
package ads

import qk.PangolinCollectionUtils
import kotlinx.coroutines.CoroutineScope
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.databinding.CustomItemShortPlayBinding

class ItemTagCollectionUpdate(private val binding: CustomItemShortPlayBinding,private val map: Map<String, *>): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope){
        try {
            binding.itemCollection.setTag(R.id.drama_id, map["drama_id"]?.toString() ?: "")
            // 检查收藏状态
            val isCollected = PangolinCollectionUtils.getCollectionSwitch(map["drama_id"]?.toString()?.toLongOrNull() ?: 0L) == true
            PangolinCustomViewUtils.setItemCollectionSwitch(binding.itemCollection, binding.tvCollection, isCollected)
        } catch (e: Throwable) {
        }
    }
}
