/*
 * Holds app-wide live-room state as Kotlin flows inside a singleton object, backed by PrefsHelper
 * for persistence. Selection and zbid state start from the persisted first zbid, while shop-switch
 * and bottom-navigation state start from JSON cached in preferences. saveShopSwitch and
 * saveBottomNaviSetting write preferences first and then push the same value into the matching
 * flow on an IO coroutine. Three boolean shared flows carry flags read from VzanSPUtils at the
 * moment an emit method is called. Every flow is created lazily, so the preference-backed ones
 * read preferences only when first used, and selectZbid and reset share the object's monitor.
 */
package app.util2

import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.bean.LiveRoomSelection
import com.vellevik.lib_base.bean.ShopSwitchBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

object LiveRoomNotificationUtils {

    /**
     * Log tag used by loadFirstZbid; selectZbid passes the same text as a literal.
     */
    const val TAG = "LiveRoomNotificationUtils ==>"

    /**
     * Seeds the selection with the persisted zbid, so the first access to selectionFlow reads
     * preferences.
     */
    private fun createSelectionFlow(): MutableStateFlow<LiveRoomSelection> =
        MutableStateFlow(LiveRoomSelection(loadFirstZbid()))

    /**
     * Persists the choice, replaces the selection, then hands the zbid to EmitStringAction on a
     * new IO coroutine, so the call returns without waiting for it; synchronized with reset so a
     * concurrent reset cannot slip between reading and replacing the selection.
     */
    @Synchronized
    fun selectZbid(zbid: String?) {
        Logger2.d("LiveRoomNotificationUtils ==>", "zbid:$zbid")

        val currentSelection = selectionFlow.value
        // A null zbid is stored as an empty string, so loadFirstZbid afterwards returns that
        // instead of its "0" default.
        PrefsHelper.putString(
            "KEY_FIRST_ZBID",
            zbid ?: ""
        )

        selectionFlow.value = currentSelection.select(zbid)

        CoroutineScope(Dispatchers.IO).launch(block = EmitStringAction(zbid))
    }

    private val selectionFlow: MutableStateFlow<LiveRoomSelection> by lazy {
        createSelectionFlow()
    }

    private fun createCountFlow(): MutableStateFlow<Long> =
        MutableStateFlow(0)

    /**
     * Public and mutable; incrementCount is the only writer here, and reset leaves it unchanged.
     */
    val countFlow by lazy {
        createCountFlow()
    }

    private val liveFlagFlow by lazy {
        createLiveFlagFlow()
    }

    /**
     * No replay and no buffer: emit suspends until every current collector takes the value, and a
     * value emitted while nobody collects is dropped, so collectors must subscribe before the
     * matching emit call.
     */
    private fun createLiveFlagFlow(): MutableSharedFlow<Boolean> =
        MutableSharedFlow()

    private val coverFlagFlow by lazy {
        createCoverFlagFlow()
    }

    private fun createCoverFlagFlow(): MutableSharedFlow<Boolean> =
        MutableSharedFlow()

    private val pushFlagFlow by lazy {
        createPushFlagFlow()
    }

    private fun createPushFlagFlow(): MutableSharedFlow<Boolean> =
        MutableSharedFlow()

    val zbidFlow by lazy {
        createZbidFlow()
    }

    private fun createZbidFlow(): MutableStateFlow<String?> =
        MutableStateFlow(loadFirstZbid())

    /**
     * Read-only view of selectionFlow, so outside code can collect selections but must go through
     * selectZbid or reset to change them.
     */
    val readOnlySelectionFlow: StateFlow<LiveRoomSelection> by lazy {
        createReadOnlySelectionFlow()
    }

    val shopSwitchFlow by lazy {
        createShopSwitchFlow()
    }

    private fun createShopSwitchFlow(): MutableStateFlow<ShopSwitchBean?> {
        return MutableStateFlow(loadShopSwitch())
    }

    private fun createBottomNaviFlow(): MutableStateFlow<BottomNaviGaSettingBean?> =
        MutableStateFlow(loadBottomNaviSetting())

    private fun createReadOnlySelectionFlow(): StateFlow<LiveRoomSelection> = selectionFlow.asStateFlow()


    fun loadBottomNaviSetting(): BottomNaviGaSettingBean? {
        val readCache =
            PrefsHelper.getString("BottomNaviGaSetting", "")
        // Gson returns null for an empty cache and the non-null cast then throws, so a missing or
        // malformed entry lands in the catch and yields a default bean rather than null.
        return try {
            JsonUtils.getGson().fromJson<BottomNaviGaSettingBean>(
                readCache, BottomNaviGaSettingTypeToken().type
            ) as BottomNaviGaSettingBean
        } catch (e: Exception) {
            e.printStackTrace()
            BottomNaviGaSettingBean()
        }
    }

    fun saveBottomNaviSetting(bean: BottomNaviGaSettingBean?) {
        PrefsHelper.putString("BottomNaviGaSetting", JsonUtils.toJson2(bean))

        // The preference write happens synchronously first; the flow update runs later on IO, and
        // StateFlow skips it when the new bean equals the current one.
        CoroutineScope(Dispatchers.IO).launch {
            bottomNaviFlow.emit(bean)
        }
    }


    fun loadShopSwitch(): ShopSwitchBean? {
        val readCache = PrefsHelper.getString("ShopSwitch", "")
        return try {
            JsonUtils.getGson().fromJson<ShopSwitchBean>(readCache, ShopSwitchTypeToken().type) as ShopSwitchBean
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback when the cache is absent or unreadable: live room switched on.
            ShopSwitchBean(liveRoom = true)
        }
    }

    /**
     * Skipped entirely when there is no id, since the cache key is built from it.
     */
    fun saveShopLiveItem(data: ShopSwitchBean) {
        if (VzanSPUtils.getId().isNotEmpty()) {
            val readCache =
                PrefsHelper.getString("live_" + VzanSPUtils.getId(), "")
            val liveList: MutableList<LiveItemBean> = try {
                JsonUtils.getGson().fromJson<MutableList<LiveItemBean>>(
                    readCache, CachedLiveItemListTypeToken().type
                ) as MutableList<LiveItemBean>
            } catch (e: Exception) {
                e.printStackTrace()
                mutableListOf()
            }
            // Move this shop to the front of the cached live list
            try {

                // Matches are collected first and removed afterwards, which avoids changing the
                // list while iterating it; example: cached [A, B, C] with data.id equal to B's id
                // gives [new B, A, C], and an unknown id gives [new, A, B, C].
                val removeList = mutableListOf<LiveItemBean>()
                liveList.forEach { live ->
                    if (live.id == data.id) {
                        removeList.add(live)
                    }
                }
                liveList.removeAll(removeList)

                liveList.add(
                    0,
                    LiveItemBean(id = data.id, name = data.name, logoImg = data.logoImg)
                )
            } catch (_: Exception) {

            }
            // Runs even when reordering threw, writing back whatever the list then holds.
            PrefsHelper.putString("live_" + VzanSPUtils.getId(), JsonUtils.toJson2(liveList))


        }
    }

    fun saveShopSwitch(bean: ShopSwitchBean?) {
        PrefsHelper.putString("ShopSwitch", JsonUtils.toJson2(bean))
        CoroutineScope(Dispatchers.IO).launch {
            shopSwitchFlow.emit(bean)
        }

    }

    /**
     * Reads the same per-id key that saveShopLiveItem writes, most recently saved shop first;
     * returns an empty list when the entry is missing or cannot be parsed.
     */
    fun loadLiveItems(): List<LiveItemBean> {
        Logger2.d("====VzanSPUtils.getVZid()==" + VzanSPUtils.getId())
        val readCache = PrefsHelper.getString("live_" + VzanSPUtils.getId(), "")
        val readList: MutableList<LiveItemBean> = try {
            JsonUtils.getGson().fromJson<MutableList<LiveItemBean>>(
                readCache, LiveItemListTypeToken().type
            ) as MutableList<LiveItemBean>
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf()
        }

        return readList
    }


    /**
     * The key is the zbid appended to a fixed prefix; a null zbid becomes the text "null", so
     * every null call shares one flag.
     */
    fun isZbidDecorated(zbid: String?): Boolean {
        return PrefsHelper.getBoolean("KEY_ZBID_DECORATION$zbid", false)
    }

    fun setZbidDecoration(zbid: String?, bl: Boolean) {
        PrefsHelper.putBoolean("KEY_ZBID_DECORATION$zbid", bl)
    }

    /**
     * Returns "0" when nothing has been stored yet.
     */
    fun loadFirstZbid(): String? {
        val s = PrefsHelper.getString(
            "KEY_FIRST_ZBID",
            "0"
        )
        Logger2.d(TAG, "zbid:$s")
        return s
    }

    /**
     * Example: a value of 4 becomes 5, and collectors of countFlow then see 5.
     */
    fun incrementCount() {
        val update = countFlow.value + 1
        countFlow.value = update
    }

    fun emitLiveFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            // Flag values are read at emit time on the IO thread, not cached.
            val b: Boolean = VzanSPUtils.isAuditVersion()
            liveFlagFlow.emit(b)
        }
    }

    fun emitPushFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            pushFlagFlow.emit(VzanSPUtils.isWebTbs())
        }
    }

    fun emitCoverFlag() {
        CoroutineScope(Dispatchers.IO).launch {
            coverFlagFlow.emit(VzanSPUtils.isDebugWebActive())
        }
    }

    val bottomNaviFlow by lazy {
        createBottomNaviFlow()
    }


    /**
     * Returned as mutable, so callers can emit on it as well as collect from it.
     */
    fun getLiveFlag(): MutableSharedFlow<Boolean> {
        return liveFlagFlow
    }

    fun getCoverFlag(): MutableSharedFlow<Boolean> {
        return coverFlagFlow
    }

    fun getPushFlag(): MutableSharedFlow<Boolean> {
        return pushFlagFlow
    }

    /**
     * Clears in-memory state only: preferences stay untouched, so the load methods still return
     * the cached values, and countFlow keeps its count.
     */
    @Synchronized
    fun reset() {
        val update = selectionFlow.value.select(null)
        selectionFlow.value = update
        zbidFlow.value = null
        shopSwitchFlow.value = null
        bottomNaviFlow.value = null
    }


}
