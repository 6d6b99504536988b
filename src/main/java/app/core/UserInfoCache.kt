/*
 * Keeps the signed-in user's UserInfo in memory and as JSON in private SharedPreferences. Stored
 * data is read only while the memory copy is null. fetchUserInfo pulls fresh data from ApiProvider
 * and passes complete records to saveUserInfo. saveUserInfo also emits a random number on
 * emitterFlow to notify subscribers. AppInitializer.initialize must run first, since the
 * preferences come from its Application.
 */
package app.core

import android.content.Context.MODE_PRIVATE
import androidx.core.content.edit
import app.api.ApiProvider
import app.common.RandomUtils
import app.util2.JsonUtils
import com.google.gson.reflect.TypeToken
import com.vellevik.lib_base.bean.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object UserInfoCache {
    private const val PREF_NAME = "user_info_pref"
    private const val KEY_USER_INFO = "user_info"


    // 用户信息保存后发出一个随机数，通知订阅方
    val emitterFlow by lazy {
        // With no replay or buffer, a value emitted while nobody collects is dropped.
        MutableSharedFlow<Any>()
    }

    private val preferences by lazy {
        AppInitializer.getAppContext().getSharedPreferences(PREF_NAME, MODE_PRIVATE)
    }


    fun clearUserInfo(){
        cachedUserInfo = null
        preferences.edit { remove(KEY_USER_INFO) }
    }

    fun refreshUserInfoAsync() {
        CoroutineScope(Dispatchers.IO).launch {
            fetchUserInfo()
        }
    }

    suspend fun fetchUserInfo(): UserInfo? {
        // 接口未返回授权信息时沿用本地缓存的授权
        val body = ApiProvider.getUserInfo().data?.run {
            // Example: the server sends an empty authorization and the cache holds "abc", so the
            // copy carries "abc".
            copy(authorization = authorization.orEmpty().ifEmpty {
                getAuthorization()
            })
        }
        // 仅在 id 与授权都存在时保存
        return body?.run {
            if (!id.isNullOrEmpty() && !authorization.isNullOrEmpty()) {
                saveUserInfo(body)
            }
            null
        } ?: body

    }

    fun getEncryptedId(): String? = loadUserInfo()?.encryId
    var cachedUserInfo: UserInfo? = null

    class UserInfoTypeToken : TypeToken<UserInfo>()

    fun loadUserInfo(): UserInfo? {
        if (cachedUserInfo == null) {
            // When nothing is stored this is empty, which Gson parses to null, so later calls read
            // preferences again.
            val string: String = preferences.getString(KEY_USER_INFO, "").orEmpty()
            cachedUserInfo = try {
                JsonUtils.getGson().fromJson(string, UserInfoTypeToken().type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }


        }
        return cachedUserInfo
    }

    fun saveUserInfo(userInfo: UserInfo) {
        cachedUserInfo = userInfo

        // edit applies asynchronously, but the memory copy above is already updated for readers.
        preferences.edit {
            putString(KEY_USER_INFO, JsonUtils.toJson2(userInfo))
        }
        CoroutineScope(Dispatchers.IO).launch {

            emitterFlow.emit(RandomUtils.nextInt())
        }

    }

    fun getAuthorization(): String? = loadUserInfo()?.authorization

    fun getUserId(): String? {
        return loadUserInfo()?.id
    }
}
