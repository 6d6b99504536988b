/*
 * Fetches the drama id list, turns the flag on when the list's text mentions the drama type, then
 * saves the flag and pushes it into the shared gray state.
 */
package ads

import api.PangolinManager
import kotlinx.coroutines.CoroutineScope

class FetchOpenGrayTask : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dramaList = PangolinManager.getIdList(OpenGrayUtils.dramaType)
        val list = dramaList.dataBean
        val isOpenGray = list.toString().contains(OpenGrayUtils.dramaType)
        val state = OpenGrayUtils.getGrayState()
        OpenGrayUtils.saveOpenGray(isOpenGray)
        state.value = isOpenGray
    }
}
