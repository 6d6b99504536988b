/*
 * Sends log records to a remote sink, first fetching the sink configuration when needed and
 * caching it. Callers use doRecordsLog or doRecordsLogSync. The object keeps the current user ID,
 * topic ID and an in-memory config loaded from SharedPreferences when the object is created. If
 * the held config lacks a URL or MD5 value, or reports itself expired, a config request runs on an
 * IO coroutine and then posts the record. Otherwise the record is posted straight away. Each post
 * URL-encodes the JSON, sends it as plain text on its own IO coroutine, and logs success or
 * failure.
 */
package com.norvovia.uploadtool

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.RemoteApi
import app.core.AppInitializer
import app.util2.JsonUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import com.vellevik.lib_base.network.BaseResponse
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object VZanSDKRecordsLogUtils {
    private const val TAG = "VZanSDKRecordsLogUtils"

    //缓存配置信息
    private val mSp: SharedPreferences by lazy {
        AppInitializer.getAppContext().getSharedPreferences(
            "APP_LOG_REPORTING",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Seeded from the stored ID when the object is created, so a first call with that same user
     * keeps the config loaded from preferences.
     */
    private var mCurrentUId: String? = VzanSPUtils.getId()

    private var mCurrentTpId: String? = null

    private var mSinkConfigInfoUrlBean: SinkConfigInfoUrlBean?

    init {
        // Runs after the property initializers above, so reading the lazy mSp here opens the
        // preferences file when the object is first touched.
        mSinkConfigInfoUrlBean = getCache()
    }

    /**
     * Returns null when parsing throws, which makes the next doRecordsLog fetch a fresh config.
     */
    private fun getCache(): SinkConfigInfoUrlBean? {
        val data = mSp.getString("data", "") ?: ""
        try {
            val fromJson2 = JsonUtils.getGson().fromJson<SinkConfigInfoUrlBean>(
                data, object : TypeToken<SinkConfigInfoUrlBean>() {}.getType()
            ) as SinkConfigInfoUrlBean
            return fromJson2
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Writes under the same key getCache reads; callers only pass configs whose URL and MD5 are
     * both non-empty.
     */
    private fun setCache(value: SinkConfigInfoUrlBean?) {
        mSp.edit {
            this.putString("data", JsonUtils.toJson2(value))
        }
    }

    /**
     * 发布日志信息
     * @param tpId 话题ID
     * @param uid 用户ID
     * @param mVZanSDKLogBean 日志信息
     */
    fun doRecordsLog(tpId: String, uid: String, mVZanSDKLogBean: VZanSDKLogBean) {
        mCurrentTpId = tpId
        //用户变化时清空缓存的配置信息
        if (mCurrentUId != uid) {
            mSinkConfigInfoUrlBean = null
            mCurrentUId = uid
        }

        //优先使用缓存配置信息
        if (mSinkConfigInfoUrlBean?.ywSinkUrl.isNullOrEmpty() ||
            mSinkConfigInfoUrlBean?.ywSinkMd5.isNullOrEmpty() ||
            mSinkConfigInfoUrlBean?.isExpired() == true
        ) {
            // The record is handed along so the fetch coroutine can post it once the config
            // arrives.
            getSinkConfigInfoUrl(mCurrentTpId?:"", mCurrentUId?:"", mVZanSDKLogBean)
        } else {
            val json = JsonUtils.toJson2(mVZanSDKLogBean)
            Logger2.info("doRecordsLog", "data=$json")
            postUserTrackInfo(
                mSinkConfigInfoUrlBean?.ywSinkUrl ?: "",
                json
            )
        }
    }

    /**
     * Returns at once; all of doRecordsLog, including any config fetch, runs in a new
     * IO-dispatcher coroutine.
     */
    fun doRecordsLogSync(tpId: String, uid: String, data: VZanSDKLogBean) {
        CoroutineScope(Dispatchers.IO).launch {
            doRecordsLog(tpId, uid, data)
        }
    }

    /**
     * 获取日志上传地址
     */
    private fun getSinkConfigInfoUrl(
        tpId: String,
        uid: String,
        data: VZanSDKLogBean
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val params = HashMap<String, String>()
            //话题ID和用户ID固定传"0"
            params["topicId"] = "0"
            params["userId"] = "0"
            val url = "https://live-service.example/v1/common/sink_config"
            val baseResponse: BaseResponse<SinkConfigInfoUrlBean> = RemoteApi.fetchSinkConfig(url, params)
            if (baseResponse.isSuccess()) {
                // The held config is replaced even when its URL or MD5 is empty, but only complete
                // configs are persisted, so an incomplete one triggers another fetch on the next
                // call.
                mSinkConfigInfoUrlBean = baseResponse.dataBean
                val dataBean = baseResponse.dataBean
                if(dataBean?.ywSinkUrl.isNullOrEmpty().not()&&
                    dataBean?.ywSinkMd5.isNullOrEmpty().not()){
                    setCache(dataBean)
                }
                val ywSinkUrl = mSinkConfigInfoUrlBean?.ywSinkUrl
                // Posting here only needs a non-null URL; the MD5 value is not checked.
                if (ywSinkUrl != null) {
                    postUserTrackInfo(
                        ywSinkUrl,
                        JsonUtils.toJson2(data)
                    )
                } else {
                    Logger2.info(
                        TAG,
                        "getSinkConfigInfoUrl 获取数据失败 eventType = ${mSinkConfigInfoUrlBean} msg = ${baseResponse.msg}"
                    )
                }
            } else {
                Logger2.info(TAG, "getSinkConfigInfoUrl 获取数据失败 eventType = msg = ${baseResponse.msg}")
            }
        }
    }

    /**
     * 上传日志信息
     */
    private fun postUserTrackInfo(
        requestUrl: String,
        data: String
    ) {
        Logger2.debug("======提交后台日志==$data")
        CoroutineScope(Dispatchers.IO).launch {
            // URLEncoder applies form-style escaping, so spaces become '+'. The encoded text, not
            // the raw JSON, is both sent and logged.
            val data = URLEncoder.encode(data, "UTF-8")
            val requestBody =
                data.toRequestBody("text/plain; charset=utf-8".toMediaTypeOrNull())
            try {
                // Upload exceptions are caught and only logged, and the record is not retried.
                RemoteApi.uploadContent(requestUrl, requestBody)
                Logger2.info(TAG, "doRecordsLog 提交数据成功 eventType = $data")
            } catch (e: Exception) {
                Logger2.info(TAG, "doRecordsLog 提交数据失败eventType = $data msg = $e")
            }
        }
    }

}
