/*
 * Looks up the collection state for a given id and applies it to a LinearLayout and TextView
 * through setItemCollectionSwitch, the same helper the list-item updates use.
 */
package ads

import qk.PangolinCollectionUtils
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope

class LayoutCollectionUpdate(private val id: Long,private val layout: LinearLayout,private val textView: TextView): suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // 检查收藏状态
            val isCollected = PangolinCollectionUtils.getCollectionSwitch(id) == true
            PangolinCustomViewUtils.setItemCollectionSwitch(layout, textView, isCollected)
        } catch (e: Throwable) {
        }
    }
}
