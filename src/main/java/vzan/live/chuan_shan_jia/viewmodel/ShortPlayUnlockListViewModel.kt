/*
 * Keeps a paged list of short-play items in a state flow. loadPage fills it from the list API ten
 * rows at a time, and the init collector patches episode numbers from record updates. loadPage
 * clears the list on page 1 and appends otherwise, then emits a new ForcedRefresh around the
 * result. The record collector edits items in place and emits nothing.
 */
package vzan.live.chuan_shan_jia.viewmodel

import androidx.lifecycle.viewModelScope
import ads.RecordsUpdater
import api.PangolinManager
import app.core.ForcedRefresh
import com.vellevik.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import vzan.live.chuan_shan_jia.bean.ShortPlayItemBean

class ShortPlayUnlockListViewModel : BaseViewModel() {

    private val mutableState by lazy { MutableStateFlow(ForcedRefresh<ArrayList<ShortPlayItemBean>>()) }
    val stateFlow: StateFlow<ForcedRefresh<ArrayList<ShortPlayItemBean>>> by lazy { mutableState.asStateFlow() }

    init {
        // Keeps the episode of a listed drama in sync with incoming record updates
        viewModelScope.launch {
            RecordsUpdater.getRecordsFlow().collect {
                val recordUpdate = it ?: return@collect
                val updateDramaId = (recordUpdate.dramaId ?: 0L).toLong()
                val updateEpisode = recordUpdate.episeode ?: 0
                // Updates with a null or non-positive drama id or episode are ignored.
                if (updateDramaId > 0 && updateEpisode > 0) {
                    // No new state is emitted here, so observers see the changed episode only when
                    // they next read the items.
                    val list = mutableState.value.getPayload() ?: arrayListOf()
                    for (item in list) {
                        val drama = item
                        // Item ids are strings, so an update with dramaId 42 matches the item
                        // whose dramaId is "42". Only the first match is changed.
                        if (drama.dramaId == updateDramaId.toString()) {
                            drama.episeode = updateEpisode
                            break
                        }
                    }
                }
            }
        }
    }

    fun loadPage(page: Int) {
        // Only the first page shows the loading indicator.
        if (page == 1) {
            showLoading()
        }
        viewModelScope.launch {
            val params = hashMapOf<String, String>()
            params["pageIndex"] = page.toString()
            params["pageSize"] = "10"
            val response = PangolinManager.getShortPlayList(params)
            val list = mutableState.value.getPayload() ?: arrayListOf()
            if (page == 1) {
                // Page 1 replaces the list and later pages append, so loading pages 1 then 2 gives
                // up to 20 items. A null response body adds nothing but still emits.
                list.clear()
            }
            val model = response.dataBean
            val drams = model?.rows ?: arrayListOf()
            list.addAll(drams)
            mutableState.emit(ForcedRefresh(list))
        }
    }
}
