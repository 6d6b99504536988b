/*
 * Holds the collected short-drama list as a StateFlow. It pages items in from the feed, prunes
 * items that leave the collection and patches episode counts from watch records. Both listeners
 * start in init, and every update goes through listState, whose payload list is reused and
 * re-wrapped when emitted.
 */
package vzan.live.chuan_shan_jia.viewmodel

import androidx.lifecycle.viewModelScope
import qk.PangolinCollectionUtils
import ads.RecordsUpdater
import api.PangolinManager
import app.core.ForcedRefresh
import com.vellevik.lib_base.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import vzan.live.chuan_shan_jia.bean.ShortPlayItemBean

class ShortPlayCollectionListViewModel : BaseViewModel() {

    private val listState by lazy {
        MutableStateFlow(ForcedRefresh<ArrayList<ShortPlayItemBean>>())
    }

    val listStateFlow: StateFlow<ForcedRefresh<ArrayList<ShortPlayItemBean>>> by lazy {
        listState.asStateFlow()
    }

    init {
        //页面初始化时监听收藏变化
        viewModelScope.launch {
            PangolinCollectionUtils.getCollectionFlow().collect { collectedIds ->
                val oldPairs = listState.value.getPayload()
                // Keeps only items whose dramaId parses to a Long found in collectedIds; a null id
                // set or an unparseable id drops the item, and a null payload emits null.
                val newPairs = oldPairs?.filter {
                    val id = it.dramaId?.toLongOrNull()
                    id != null && collectedIds?.contains(id) == true
                } as ArrayList<ShortPlayItemBean>?
                listState.emit(ForcedRefresh(newPairs))
            }
        }
        // 每次更新到短剧观看记录页更新和集数

        viewModelScope.launch {
            RecordsUpdater.getRecordsFlow().collect {
                if (it == null) return@collect
                val dramaId = it.dramaId?: 0L
                val episodeCount = it.episeode?: 0
                if (dramaId > 0 && episodeCount > 0) {
                    // Changes the matching item's episode in place without emitting, so it shows
                    // when the list is next emitted; ids match as strings, so 42 matches "42"
                    // only.
                    val oldPairs = listState.value.getPayload() ?: ArrayList()
                    for (item in oldPairs) {
                        if (item.dramaId == (dramaId.toString())) {
                            item.episeode = episodeCount
                            break
                        }
                    }
                }
            }
        }

    }

    fun fetchPage(pageIndex: Int) {
        if(pageIndex==1) showLoading()
        viewModelScope.launch {
            val params = HashMap<String, String>()
            params["pageIndex"] = pageIndex.toString()
            params["pageSize"] = "10"
            val response = PangolinManager.getShortPlayFeed(params)
            val data = listState.value.getPayload() ?: ArrayList()
            // Page 1 clears and refills the same list; later pages append up to 10 rows each.
            if (pageIndex == 1) data.clear()
            data.addAll(response.dataBean?.rows ?: ArrayList())
            listState.emit(ForcedRefresh(data))
        }
    }
}
