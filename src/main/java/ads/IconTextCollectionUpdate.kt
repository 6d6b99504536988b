/*
 * Reads drama_id from the map, looks up whether that drama is collected and passes the result to
 * setCollectionState for caller-supplied image and text views.
 */
package ads

import qk.PangolinCollectionUtils
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

 class IconTextCollectionUpdate(private val map: Map<String, *>,private val imageView: ImageView,private val textView: TextView): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Parsing falls back to 0L when drama_id is absent or not a number; every Throwable is
        // caught and dropped.
        try {
            // 从map中提取必要数据
            val dramaId = map["drama_id"]?.toString()?.toLongOrNull() ?: 0L
            // 检查收藏状态
            val isCollected = PangolinCollectionUtils.getCollectionSwitch(dramaId) == true
            // 更新UI
            PangolinCustomViewUtils.setCollectionState(imageView, textView, isCollected)
        } catch (e: Throwable) {
        }
    }
}
