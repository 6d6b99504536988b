/*
 * Persists app settings, login identity, tokens and small JSON values as key-value pairs through
 * PrefsHelper, each setter writing fixed keys and each getter reading them back with a fallback
 * default. Structured values (the custom cookie list, basic setting, message setting and long
 * maps) are serialized with JsonUtils and parsed back with Gson, falling back to an empty or new
 * object when the text is missing or cannot be parsed. Custom cookies are also mirrored in a
 * lazily created MutableStateFlow, which addCustomCookies updates after each save. Some writers
 * (setWebTbs, clearAll, saveCookie, setUnionId) launch an emitter block on the main dispatcher in
 * a new CoroutineScope after writing.
 */
package app.util2

import android.content.Context
import android.text.TextUtils
import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.CustomCookiesBean
import com.vellevik.lib_base.bean.CustomCookiesRequest
import com.vellevik.lib_base.bean.MsgSettingBean
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds no state of its own besides the three lazily created flows; all persistent state lives in
 * PrefsHelper under the keys used below.
 */
object VzanSPUtils {
    const val TAG = "VzanSPUtils ==>"
    /**
     * Created on first access; this object only hands it out through getStringSharedFlow.
     */
    private val stringFlow by lazy { MutableSharedFlow<String>() }
    /**
     * Seeded from the stored JSON on first access, not when the object is created, so it starts
     * with whatever custom_cookies_data holds at that moment; clearAll does not reset it.
     */
    private val cookiesState by lazy { MutableStateFlow(getCustomCookiesList()) }
    /**
     * Created on first access and handed out as-is by getBooleanSharedFlow.
     */
    private val booleanFlow by lazy { MutableSharedFlow<Boolean>() }

    /**
     * debug 环境的 Web 页面是否在 24 小时内被标记为活跃
     */
    @JvmStatic
    fun isDebugWebActive(): Boolean {
        // A missing key reads as 0, as does setDebugWebActive(false), so now minus 0 is far past
        // the window and the check returns false.
        val lastActiveTime = PrefsHelper.getLong("DEBUG_WEB_LAST_TIME_LONG", 0)
        val now = Date().time
        // The window is 24*60*60*1000 = 86,400,000 ms, which fits in Int; marked 23 hours ago
        // gives 82,800,000, which is within the window, so true, while 25 hours ago gives false. A
        // stored time later than now gives a negative difference and also counts as active.
        return now - lastActiveTime <= 24 * 60 * 60 * 1000
    }

    /**
     * 标记debug环境中的 Web 页面是否活跃
     */
    @JvmStatic
    fun setDebugWebActive(isActive: Boolean) {
        // Storing the current time restarts the 24-hour window; storing 0 ends it at once.
        PrefsHelper.putLong("DEBUG_WEB_LAST_TIME_LONG", if (isActive) Date().time else 0)
    }

    fun setToken(token: String?) {
        var newToken = token
        if (!TextUtils.isEmpty(token)) {
            Logger2.error("==========新的java接口调用时需要传token=======")
            // Strips the Bearer prefix before storing, so "Bearer abc123" is saved as "abc123";
            // null or empty input skips this and is stored unchanged. replace removes every
            // occurrence of the text, not only the leading one.
            if (token!!.startsWith("Bearer ")) {
                newToken = token.replace("Bearer ", "")
            }
        }
        PrefsHelper.putString("Token", newToken)
    }

    fun setWebTbs(isWebTbs: Boolean) {
        PrefsHelper.putBoolean("WEB_TBS", isWebTbs)
        // The preference is written before BooleanEmitter is launched with the new value as a
        // coroutine on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch(block = BooleanEmitter(isWebTbs))
    }

    /**
     * Returns the shared instance itself, so callers can both collect from it and emit into it.
     */
    fun getBooleanSharedFlow(): MutableSharedFlow<Boolean> {
        return booleanFlow
    }

    fun getStringSharedFlow(): MutableSharedFlow<String> {
        return stringFlow
    }

    fun setFullScreenH5(isFullScreen: Boolean) {
        PrefsHelper.putBoolean("vz_is_h5_full_screen", isFullScreen)
    }

    fun isFullScreenH5(): Boolean {
        return PrefsHelper.getBoolean("vz_is_h5_full_screen", false)
    }

    fun setTinkerCheckTime(time: Long) {
        PrefsHelper.putLong("TinkerCheckTime", time)
    }

    fun setManageHomeGridLayout(isGrid: Boolean) {
        PrefsHelper.putBoolean("ManageHomeIsGridLayout", isGrid)
    }

    /**
     * 判断是否展示协议
     */
    fun isProtocolShown(): Boolean {
        return PrefsHelper.getBoolean("show_protocol", false)
    }

    /**
     * 展示协议
     */
    fun setProtocolShown() {
        PrefsHelper.putBoolean("show_protocol", true)
    }

    fun isManageHomeGridLayout(): Boolean {
        // Defaults to true, unlike the other boolean flags here, so grid layout is used until it
        // is set otherwise.
        return PrefsHelper.getBoolean("ManageHomeIsGridLayout", true)
    }

    fun addCustomCookies(json: String?) {
        Logger2.debug(TAG, "addCustomCookies json = $json")
        // Null or empty input returns quietly, with no toast and no flow update.
        if (json.isNullOrEmpty()) return
        try {
            val data = try {
                // A parse failure is swallowed here and leaves data null, which falls through to
                // the empty-list branch below rather than the outer catch.
                JsonUtils.getGson().fromJson<CustomCookiesRequest>(json, CustomCookiesRequestType().getType())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (data != null && data.customCookies.isNotEmpty()) {
                // Lowercased so "ADD" or "Delete" are accepted; any other type only shows a toast
                // and leaves storage unchanged.
                val type = data.type.lowercase(Locale.ROOT)
                if (type != "add" && type != "delete") {
                    Toaster.showShort("type类型错误，只能是add或delete")
                } else {
                    // Works on a fresh copy parsed from storage, so the stored JSON, not the
                    // StateFlow value, is the base for each update.
                    val list = getCustomCookiesList().toMutableList()
                    if (type == "add") {
                        data.customCookies.forEach { cookie ->
                            if (cookie.key.isNotEmpty()) {
                                // Upsert by key: stored [a=1] with an add request of [a=2, b=3]
                                // gives [a=2, b=3], replacing a in place and appending b. Entries
                                // with an empty key are skipped in both branches.
                                val index = list.indexOfFirst { it.key == cookie.key }
                                if (index >= 0) {
                                    list[index] = cookie
                                    Logger2.debug(TAG, "更新cookie key = ${cookie.key}, value = ${cookie.value}")
                                } else {
                                    list.add(cookie)
                                    Logger2.debug(TAG, "添加cookie key = ${cookie.key}, value = ${cookie.value}")
                                }
                            }
                        }
                    } else if (type == "delete") {
                        data.customCookies.forEach { cookie ->
                            if (cookie.key.isNotEmpty()) {
                                // removeIf drops every entry with that key, so duplicates stored
                                // earlier all go; a key that is not present logs nothing.
                                val removed = list.removeIf { it.key == cookie.key }
                                if (removed) {
                                    Logger2.debug(TAG, "删除cookie key = ${cookie.key}")
                                }
                            }
                        }
                    }
                    // 保存到PrefsHelper
                    val jsonStr = JsonUtils.toJson2(list)
                    // Storage is written before the StateFlow is updated, so a collector reacting
                    // to the new value reads the same data from getCustomCookiesJson.
                    PrefsHelper.putString("custom_cookies_data", jsonStr)
                    
                    // 更新 StateFlow
                    getCustomCookiesState().value = list
                    Logger2.debug(TAG, "addCustomCookies 成功，当前数据: $list")
                }
            } else {
                Logger2.debug(TAG, "customCookies不能为空")
            }
        } catch (e: Exception) {
            // Catches failures from serialization, storage or the flow update; the user sees a
            // toast with the exception message.
            Logger2.info(TAG, "addCustomCookies 失败 e = ${e.message}")
            Toaster.showShort("Cookie操作失败: ${e.message}")
        }
    }

    fun getCustomCookiesJson(): String {
        // Defaults to "[]" so an absent key parses to an empty list.
        return PrefsHelper.getString("custom_cookies_data", "[]")
    }

    /**
     * 获取动态注入的自定义cookies状态流
     * @return 可监听的StateFlow，数据变更时自动发出新值
     */
    fun getCustomCookiesState(): MutableStateFlow<List<CustomCookiesBean>> {
        return cookiesState;
    }

    /**
     * 获取动态注入的自定义cookies列表（单次获取，非响应式）
     */
    fun getCustomCookiesList(): List<CustomCookiesBean> {
        // Each call reads and parses storage again; a parse failure or a null result yields a new
        // empty ArrayList, so the result is never null.
        val json = getCustomCookiesJson()
        Logger2.info(TAG, "getCustomCookiesList = $json")
        return try {
            val list = try {
                JsonUtils.getGson().fromJson<ArrayList<CustomCookiesBean>?>(
                    json,
                    CustomCookiesListType().getType()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            list ?: arrayListOf()
        } catch (e: Exception) {
            Logger2.info(TAG, "解析CustomCookiesList失败: ${e.message}")
            arrayListOf()
        }
    }

    /**
     * 获取是否是审核版本
     */
    fun isAuditVersion(): Boolean {
        // The default expression is a constant check that evaluates to true, so an unset flag
        // reads as the audit version.
        return PrefsHelper.getBoolean(KEY_IS_AUDIT_VERSION, "demoappProd".contains("Prod"))
    }

    /**
     * 清理所有已存储的数据
     */
    fun clearAll(context: Context?) {
        // Clears every stored key, including login data and custom cookies, then launches
        // UuidEmitter on the main dispatcher.
        PrefsHelper.clear()
        CoroutineScope(Dispatchers.Main).launch(block = UuidEmitter())
    }

    /**
     * 获取已存储的登陆时的 Token
     */
    fun getToken(): String? {
        // Strips a Bearer prefix again on read, covering values written under "Token" without
        // going through setToken; an absent token returns an empty string, not null.
        val token = PrefsHelper.getString("Token", "")
        if (!TextUtils.isEmpty(token) && token.startsWith("Bearer ")) {
            return token.replace("Bearer ", "")
        }
        return token
    }

    fun getPhone(): String? {
        return PrefsHelper.getString("vz_phone", "")
    }

    fun getCookieBean(): CookieBean? {
        // Returns null whenever isLoggedIn is false, so callers must check for null before reading
        // any field.
        if (!isLoggedIn()) {
            return null
        }
        val cookieBean = CookieBean()

        cookieBean.id = PrefsHelper.getString("vz_id", "")
        cookieBean.nickname = PrefsHelper.getString("vz_nickname", "")
        cookieBean.headimgurl = PrefsHelper.getString("vz_headimgurl", "")
        cookieBean.key = PrefsHelper.getString("vz_key", "")
        cookieBean.domain = PrefsHelper.getString("vz_domain", "")
        cookieBean.encryId = PrefsHelper.getString("vz_encryid", "")

        cookieBean.openid = PrefsHelper.getString("vz_openid", "")
        cookieBean.unionid = PrefsHelper.getString("vz_unionid", "")
        cookieBean.province = PrefsHelper.getString("vz_province", "")
        cookieBean.country = PrefsHelper.getString("vz_country", "")
        cookieBean.city = PrefsHelper.getString("vz_city", "")
        cookieBean.acc_uid = PrefsHelper.getString("acc_uid", "")
        cookieBean.domainUrl = PrefsHelper.getString("vz_share_host", "")
        cookieBean.serverUrl = PrefsHelper.getString("vz_backstate_host", "")
        cookieBean.phone = PrefsHelper.getString("vz_phone", "")
        // Taken from getToken, so the Bearer prefix is stripped the same way as there.
        cookieBean.authorization = getToken();
        cookieBean.roles = PrefsHelper.getString("Roles", "")

        cookieBean.hasAccount = PrefsHelper.getBoolean("Has_Account", false)
        // Unlike the other fields, this one comes from LiveRoomNotificationUtils rather than from
        // a key written by saveCookie.
        cookieBean.firstZBID = LiveRoomNotificationUtils.loadFirstZbid()

        return cookieBean
    }

    fun isLoggedIn(): Boolean {
        val b = PrefsHelper.getBoolean("is_login", false)
        // Either the flag set by saveCookie or a non-empty stored vz_id counts as logged in, so
        // identity data stored without the flag still counts.
        return b || !TextUtils.isEmpty(PrefsHelper.getString("vz_id", ""))
    }


    fun saveCookie(bean: CookieBean) {
        // Writes the same keys that getCookieBean reads back, except firstZBID, which is not saved
        // here.
        PrefsHelper.putString("vz_key", bean.key)
        PrefsHelper.putString("vz_domain", bean.domain)
        PrefsHelper.putString("vz_id", bean.id)
        PrefsHelper.putString("vz_encryid", bean.encryId)
        PrefsHelper.putString("vz_nickname", bean.nickname)
        PrefsHelper.putString("vz_headimgurl", bean.headimgurl)
        PrefsHelper.putString("vz_openid", bean.openid)
        PrefsHelper.putString("vz_unionid", bean.unionid)
        PrefsHelper.putString("acc_uid", bean.acc_uid)
        PrefsHelper.putString("vz_province", bean.province)
        PrefsHelper.putString("vz_country", bean.country)
        PrefsHelper.putString("vz_city", bean.city)
        PrefsHelper.putString("vz_share_host", bean.domainUrl) //分享域名
        PrefsHelper.putString("vz_backstate_host", bean.serverUrl) //后台域名
        PrefsHelper.putString("vz_phone", bean.phone)
        PrefsHelper.putBoolean("Has_Account", bean.hasAccount)
        PrefsHelper.putString("Roles", bean.roles)
        // is_login is set before the token is stored through setToken, which strips the Bearer
        // prefix, and before UuidEmitterAlt is launched on the main dispatcher.
        PrefsHelper.putBoolean("is_login", true)
        setToken(bean.authorization)

        CoroutineScope(Dispatchers.Main).launch(block = UuidEmitterAlt())
    }

    fun getNickname(): String {
        return PrefsHelper.getString("vz_nickname", "")
    }

    fun getId(): String {
        return PrefsHelper.getString("vz_id", "")
    }

    fun getEncryId(): String {
        return PrefsHelper.getString("vz_encryid", "")
    }

    fun getUnionId(): String {
        return PrefsHelper.getString("vz_unionid", "")
    }

    fun getKey2(): String {
        return PrefsHelper.getString("vz_key", "")
    }

    fun setUnionId(unionId: String?) {
        PrefsHelper.putString("vz_unionid", unionId)
        // Launches UuidEmitterSecond on the main dispatcher after the new union id is written.
        CoroutineScope(Dispatchers.Main).launch(block = UuidEmitterSecond())
    }

    fun setHasInviteRelation(isHasInviteRelation: Boolean) {
        PrefsHelper.putBoolean("hasInviteRelation", isHasInviteRelation)
    }

    fun isHasInviteRelation(): Boolean {
        return PrefsHelper.getBoolean("hasInviteRelation", false)
    }

    fun setAgentEncryId(agentEncryId: String?) {
        PrefsHelper.putString("agent_encryid", agentEncryId)
    }

    /**
     * 代理encryId
     */
    fun getAgentEncryId(): String? {
        // Returns an empty string, not null, when unset, even though the return type is nullable.
        return PrefsHelper.getString("agent_encryid", "")
    }

    /**
     * 设置是否是审核版本
     */
    fun setAuditVersion(isAudit: Boolean) {
        PrefsHelper.putBoolean(KEY_IS_AUDIT_VERSION, isAudit)
        // After writing the flag, calls LiveRoomNotificationUtils.emitLiveFlag.
        LiveRoomNotificationUtils.emitLiveFlag()
    }

    /**
     * 记录 H5 登录路径及其 zbid
     */
    fun setH5LoginPath(url: String?, path: String?) {
        // The url argument goes to H5LoginPath and the path argument to H5_PATH_ZBID, read back by
        // getH5LoginPath and getH5PathZbId respectively.
        PrefsHelper.putString("H5LoginPath", url)
        PrefsHelper.putString("H5_PATH_ZBID", path)
    }

    /**
     * 获取 H5 登录路径
     */
    fun getH5LoginPath(): String {
        return PrefsHelper.getString("H5LoginPath", "")
    }

    /**
     * 获取 H5 登录路径对应的 zbid
     */
    fun getH5PathZbId(): String {
        return PrefsHelper.getString("H5_PATH_ZBID", "")
    }

    /**
     * 设置H5 Token
     */
    fun setH5Token(token: String) {
        PrefsHelper.putString("key_h5_token", token)
    }

    /**
     * 获取h5 Token
     */
    fun getH5Token(): String {
        return PrefsHelper.getString("key_h5_token", "")
    }

    /**
     * 设置zbid
     */
    fun setH5ZbId(zbId: String) {
        PrefsHelper.putString("key_h5_zbid", zbId)
    }

    /**
     * 获取h5 ZbId
     */
    fun getH5ZbId(): String {
        return PrefsHelper.getString("key_h5_zbid", "")
    }

    fun setTopicLoginPath(path: String?) {
        PrefsHelper.putString("TopicLoginPath", path)
    }

    fun getTopicLoginPath(): String? {
        return PrefsHelper.getString("TopicLoginPath", "")
    }

    fun getTopicLoginPathZbId(): String {
        return PrefsHelper.getString("TopicLoginPathZBID", "")
    }

    fun setTopicLoginPathZbId(zbId: String?) {
        PrefsHelper.putString("TopicLoginPathZBID", zbId)
    }

    fun setH5TopicLive(topicLive: String?) {
        PrefsHelper.putString("h5_topic_live", topicLive)
    }

    fun getH5TopicLive(): String? {
        return PrefsHelper.getString("h5_topic_live", "")
    }

    /**
     * Key shared by isAuditVersion and setAuditVersion.
     */
    private const val KEY_IS_AUDIT_VERSION = "isAuditVersion";
    fun setNativeHome(isNativeHome: Boolean) {
        PrefsHelper.putBoolean("IsNativeHome", isNativeHome)
    }

    fun isNativeHome(): Boolean {
        return PrefsHelper.getBoolean("IsNativeHome", false)
    }

    fun setNativeMine(isNativeMine: Boolean) {
        PrefsHelper.putBoolean("IsNativeMine", isNativeMine)
    }

    fun isNativeMine(): Boolean {
        return PrefsHelper.getBoolean("IsNativeMine", false)
    }

    fun isWebTbs(): Boolean {
        return PrefsHelper.getBoolean("WEB_TBS", false)
    }

    /**
     * 存储 App 基础配置信息。
     */
    fun setAppBasicSetting(newRows: AppBasicSettingBean?) {
        // Whatever toJson2 produces for the argument, null included, is stored as is;
        // getAppBasicSetting falls back to a new bean if it cannot parse it.
        val json: String = JsonUtils.toJson2(newRows)
        PrefsHelper.putString("KEY_APP_BASIC_SETTING", json)
    }

    /**
     * 获取 App 基础配置信息。
     */
    fun getAppBasicSetting(): AppBasicSettingBean {
        val appBasicSetting = PrefsHelper.getString("KEY_APP_BASIC_SETTING", "");
        // Absent text or any parse failure returns a fresh default AppBasicSettingBean, so the
        // result is never null.
        if (appBasicSetting.isEmpty()) return AppBasicSettingBean()
        val ret: AppBasicSettingBean? = try {
            JsonUtils.getGson()
                .fromJson<AppBasicSettingBean>(appBasicSetting, AppBasicSettingType().getType())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return ret ?: AppBasicSettingBean();
    }

    /**
     * 设置是否使用原生播放器
     * @param isUse true：使用原生播放器，false：使用 Web 播放器
     */
    fun setUseNativePlayer(isUse: Boolean) {
        PrefsHelper.putBoolean("KEY_USE_NATIVE_PLAYER", isUse)
    }

    /**
     * 获取是否使用原生播放器
     * @return true：使用原生播放器，false：使用 Web 播放器
     */
    fun isUseNativePlayer(): Boolean {
        return PrefsHelper.getBoolean("KEY_USE_NATIVE_PLAYER", false)
    }


    /**
     * 设置是否启用 WebView 使用本地缓存模拟真实离线环境
     */
    fun setWebViewUseLocalCache(enable: Boolean) {
        PrefsHelper.putBoolean("KEY_WEBVIEW_USE_LOCAL_CACHE", enable)
    }

    /**
     * 获取是否启用 WebView 使用本地缓存模拟真实离线环境
     */
    fun isWebViewUseLocalCache(): Boolean {
        return PrefsHelper.getBoolean("KEY_WEBVIEW_USE_LOCAL_CACHE", false)
    }

    /**
     * 设置消息相关配置信息
     */
    fun setMsgSetting(newRows: MsgSettingBean?) {
        // An exception during serialization is swallowed, leaving the previously stored MsgSetting
        // value in place.
        try {
            val msg: String = JsonUtils.toJson2(newRows)
            PrefsHelper.putString("MsgSetting", msg)
        } catch (e: Exception) {
        }
    }


    /**
     * 获取 消息配置信息。
     */
    fun getMsgSetting(): MsgSettingBean? {
        try {
            val msg = PrefsHelper.getString("MsgSetting", "");
            // Every path returns a bean: empty text, a null parse result, a parse exception and
            // any other exception all give a new MsgSettingBean.
            if (TextUtils.isEmpty(msg)) return MsgSettingBean()
            val ret: MsgSettingBean? = try {
                msg?.let {
                    JsonUtils.getGson().fromJson<MsgSettingBean>(it, MsgSettingType().getType())
                        ?: MsgSettingBean()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return ret ?: MsgSettingBean()
        } catch (e: Exception) {
            return MsgSettingBean()
        }
    }

    fun saveLongMap(key: String, data: Map<String, Long>?) {
        // Passing null removes the key instead of storing a value, so getLongMap then returns its
        // default.
        if (data == null) {
            PrefsHelper.remove(key)
            return
        }
        try {
            val jsonStr = JsonUtils.toJson2(data)
            PrefsHelper.putString(key, jsonStr)
        } catch (e: Exception) {
            Logger2.error("保存Map数据失败: ${e.message}")
        }
    }

    /**
     * 获取 MutableMap<String, Long> 数据
     * @param key SharedPreferences的key
     * @param defaultValue 默认值（当数据不存在时返回）
     * @return MutableMap<String, Long>，如果获取失败则返回defaultValue
     */
    fun getLongMap(key: String, defaultValue: MutableMap<String, Long> = mutableMapOf()): MutableMap<String, Long> {
        return try {
            val jsonStr = PrefsHelper.getString(key, "")
            if (TextUtils.isEmpty(jsonStr)) {
                // The caller's defaultValue instance itself is returned, not a copy, so changing
                // the result changes that object.
                return defaultValue
            }
            val result = try {
                JsonUtils.getGson().fromJson<MutableMap<String, Long>?>(jsonStr, LongMapType().getType())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            result ?: defaultValue
        } catch (e: Exception) {
            Logger2.error("获取Map数据失败: ${e.message}")
            defaultValue
        }
    }

    /**
     * 设置直播订阅时间
     */
    fun setLiveSubscriptionTime(zbId: String, time: Long) {
        // Reads, changes and saves the whole map: stored {z1=100} with
        // setLiveSubscriptionTime("z2", 200) saves {z1=100, z2=200}; an existing zbId has its time
        // overwritten.
        val map = getLongMap("LIVE_SUBSCRIPTION_TIME")
        map[zbId] = time
        saveLongMap("LIVE_SUBSCRIPTION_TIME", map)
    }

    /**
     * 获取直播订阅时间
     */
    fun getLiveSubscriptionTime(zbId: String): Long {
        // An unset zbId, a missing key or an unparsable map all give 0.
        return getLongMap("LIVE_SUBSCRIPTION_TIME")[zbId] ?: 0
    }

    fun setDomainUrl(domainUrl: String?) {
        return PrefsHelper.putString("domainUrl", domainUrl)
    }

    fun getDomainUrl(): String {
        // Falls back to a fixed default URL when no domainUrl is stored; this key is separate from
        // vz_share_host saved by saveCookie.
        return PrefsHelper.getString("domainUrl", "https://app.example")
    }

}
