/*
 * Keeps the DJX SDK login for the current app user in one singleton whose state every caller
 * shares. autoLogin checks the local login flag, the app's own login and a failure counter,
 * cancels any earlier attempt and launches a new coroutine that first gets a sign bean through
 * getSignAPI. getSignAPI returns a cached bean or fetches one from PangolinManager with retries.
 * login turns the SDK callback into a suspend result and counts some error codes toward the
 * failure limit, while logout resets the flag and cached sign, clears collections, cancels record
 * updates and then asks the SDK to log out.
 */
package ads

import qk.PangolinCollectionUtils
import android.content.Context
import android.content.SharedPreferences
import api.PangolinManager
import app.core.AppInitializer
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import vzan.live.chuan_shan_jia.bean.PangolinSignBean

object PangolinLoginUtils {

    private const val TAG = "PangolinLogin ==>"

    /**
     * Read from DJXSdk on each access rather than stored, so it is whatever service the SDK holds
     * at that moment and may be null.
     */
    val service: IDJXService?
        get() = DJXSdk.service()

    /**
     * Built on first use from loginState, so loginFlow and loginState share one underlying flow,
     * with loginFlow exposing it read-only.
     */
    private val loginFlowLazy by lazy {
        createLoginFlow()
    }

    val loginFlow: StateFlow<Boolean?>
        get() = loginFlowLazy

    /**
     * Tri-state: null until a login attempt finishes or logout runs, then true or false; autoLogin
     * treats only true as already logged in.
     */
    private val loginStateLazy by lazy {
        createLoginState()
    }

    val loginState: MutableStateFlow<Boolean?>
        get() = loginStateLazy

    /**
     * The file name includes the app user id read at first access, so the preferences stay bound
     * to that id for the rest of the process.
     */
    private val prefsLazy by lazy {
        createLoginPrefs()
    }

    /**
     * Counts login errors with code 4 or 12; once it reaches 2, autoLogin no longer starts
     * attempts.
     */
    private val failCountLazy by lazy {
        createFailCountState()
    }

    val prefs: SharedPreferences
        get() = prefsLazy

    val failCount: MutableStateFlow<Int>
        get() = failCountLazy

    /**
     * Holds the latest autoLogin coroutine so that the next call can cancel it before starting
     * another.
     */
    private var loginJob: Job? = null

    /**
     * Cached sign shared by getSignAPI, autoLogin and logout; it is cleared on logout and after a
     * failed login so that the next attempt fetches a new one.
     */
    private var cachedSign: PangolinSignBean? = null

    val sign: PangolinSignBean?
        get() = cachedSign

    private fun setSign(sign: PangolinSignBean?) {
        cachedSign = sign
    }

    /**
     * Resumes at once with the cached sign if there is one. Otherwise it calls
     * PangolinManager.getSignInfo up to three times, waiting 3 s after each null result, caches
     * the first non-null sign and resumes with it or with null. Example: null, null, then a value
     * costs two 3 s waits; three nulls cost 9 s and then resume with null.
     */
    private suspend fun getSignAPI(): PangolinSignBean? = suspendCancellableCoroutine {
        var sign: PangolinSignBean? = sign
        Logger2.d(TAG, "getSignAPI sign = $sign")
        if (sign != null) {
            //本地存在
            it.resume(sign)
            return@suspendCancellableCoroutine
        }

        // The fetch runs in its own scope on Main, so cancelling the caller does not stop it, and
        // the cache is still filled when it ends.
        CoroutineScope(Dispatchers.Main).launch {
            for (i in 0 until 3) {
                sign = PangolinManager.getSignInfo().dataBean
                Logger2.d(TAG, "getSignAPI index = $i ,sign = $sign")
                if (sign == null) {
                    delay(3000)
                }

                if (sign != null) {
                    break
                }
            }

            sign?.let { appSign ->
                setSign(appSign)
            }

            Logger2.d(TAG, "getSignAPI resume sign = $sign")
            it.resume(sign)
        }
    }

    /**
     * True only when the SDK reports a login and the local flag is also true; a null service
     * counts as not logged in.
     */
    fun isLoggedIn(): Boolean {
        val loginSdk = service?.isLogin
        val isLogin = loginSdk == true && loginState.value == true
        return isLogin
    }

    private suspend fun login(signString: String): Boolean = suspendCancellableCoroutine { continuation ->
        if (signString.isEmpty()) {
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }
        service?.login(signString, object : IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(p0: DJXUser?, p1: DJXOthers?) {
                Logger2.d(TAG, "login onSuccess p0 = $p0 ,p1 = $p1")
                continuation.resume(true)
            }

            override fun onError(p0: DJXError) {
                Logger2.e(TAG, "login onError p0 = $p0")
                // Only error codes 4 and 12 add to failCount; any other error just resumes with
                // false.
                if (p0.code == 4 || p0.code == 12) {
                    failCount.value += 1
                }

                continuation.resume(false)
            }
        })
    }

    private fun createLoginFlow(): StateFlow<Boolean?> = loginState.asStateFlow()

    private fun createLoginState(): MutableStateFlow<Boolean?> = MutableStateFlow<Boolean?>(null)

    private fun createLoginPrefs(): SharedPreferences = AppInitializer.getAppContext()
        .getSharedPreferences("pangolin_login${VzanSPUtils.getId()}", Context.MODE_PRIVATE)

    private fun createFailCountState(): MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Returns early when already logged in, when the app user is not signed in, or after two
     * counted failures; otherwise it replaces any running attempt with a new one.
     */
    fun autoLogin() {
        val isLogin = loginState.value
        if (isLogin == true) {
            //已登陆
            return
        }

        val vzanIsLogin = VzanSPUtils.isLoggedIn()
        Logger2.d(TAG, "login VZanIsLogin = $vzanIsLogin")
        if (!VzanSPUtils.isLoggedIn()) {
            return
        }

        val fail = failCount.value//当前失败登录次数
        if (fail >= 2) {
            return
        }

        //取消上次任务
        loginJob?.cancel()
        // Runs on Main in a fresh scope; any exception while getting the sign is swallowed and
        // leaves sign null.
        val job = CoroutineScope(Dispatchers.Main).launch {
            var sign: PangolinSignBean? = null
            try {
                sign = getSignAPI()
            } catch (ignore: Exception) {
            }
            Logger2.d(TAG, "login sign = $sign")
            if (loginJob == null || loginJob?.isActive == false) {
                return@launch
            }

            // getSignString below is given an empty key, so this always returns
            if (sign == null || "".isEmpty()) {
                return@launch
            }

            val userId = VzanSPUtils.getId()//唯一ID
            if (userId.isEmpty()) {
                return@launch
            }

            val service = service ?: return@launch
            val signNonce = UUID.randomUUID().toString().substring(0, 16)
            val time = System.currentTimeMillis() / 1000
            val passThrough = hashMapOf<String?, Any?>().apply {
                put("ouid", userId)
            }
            val signString = service.getSignString("", signNonce, time, passThrough)

            if (loginJob == null || loginJob?.isActive == false) {
                return@launch
            }

            Logger2.d(TAG, "login signString = $signString")
            if (signString.isNullOrEmpty()) {
                return@launch
            }

            val loginResult = try {
                login(signString)
            } catch (ignore: Exception) {
                false
            }

            Logger2.d(TAG, "login loginResult = $loginResult")
            //设置结果
            loginState.value = loginResult

            if (!loginResult) {
                setSign(null)
            }
        }

        loginJob = job
    }

    /**
     * 登出
     */
    fun logout() {
        // The local flag turns false before the SDK call, so isLoggedIn and autoLogin see the
        // logged-out state at once; the SDK result is only logged.
        loginState.value = false
        Logger2.d(TAG, "logout")
        //清理缓存
        setSign(null)
        //清空所有剧集
        PangolinCollectionUtils.clearCollections()

        RecordsUpdater.cancelUpdate()

        service?.logout(object : IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(user: DJXUser?, others: DJXOthers?) {
                Logger2.d(TAG, "logout onSuccess")
            }

            override fun onError(error: DJXError) {
                Logger2.e(TAG, "logout onError $error")
            }
        })
    }

    /**
     * Starts a sign fetch and discards its result and any failure, so that a later autoLogin can
     * take the cached sign without waiting for retries.
     */
    fun preloadSignAPI() {
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                getSignAPI()
            }
        }
    }

}
