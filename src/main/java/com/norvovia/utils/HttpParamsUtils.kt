/*
 * Builds the common request parameters and headers for network calls. getHttpParams and
 * getHttpAnyParams write user id, device type, version code, timestamp, signature and app id into
 * the caller's map and return that same map. getSign signs a fixed subset of those fields with a
 * key made from the version code plus the timestamp. The timestamp must therefore be read once and
 * shared, as both builders do.
 */
package com.norvovia.utils

import app.core.AppInitializer
import app.util2.VzanSPUtils
import com.efs.sdk.base.core.util.PackageUtil
import com.vellevik.live.publisher.SignUtils

object HttpParamsUtils {


    val mSignUtils: SignUtils = SignUtils()

    val deviceType: String
        get() = "1"

    /**
     * Current epoch milliseconds as a decimal string.
     */
    fun getTimeStamp():String{
        return ""+System.currentTimeMillis()
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> getGeneralParams(map: HashMap<String, V>): HashMap<String, V> {
        // The unchecked cast lets String values be written into a map of any V; the caller's map
        // is changed in place.
        val params = map as HashMap<String, Any?>
        params["appid"] = AppInitializer.getAppContext().packageName
        return map
    }

    @Suppress("UNCHECKED_CAST")
    fun <V> getHttpParams(map: HashMap<String, V>): HashMap<String, V> {
        val params = map as HashMap<String, Any?>
        // Read once, so the timestamp parameter and the one inside the signature match.
        val timestamp = getTimeStamp()
        params["uid"] = VzanSPUtils.getUnionId()
        params["deviceType"] = deviceType
        params["versionCode"] = PackageUtil.getAppVersionCode(AppInitializer.getAppContext())
        params["timestamp"] = timestamp
        params["sign"] = getSign(timestamp)
        params["platform"] = "android_exampleplatform"
        params["appid"] = AppInitializer.getAppContext().packageName
        return map
    }

    fun getHttpAnyParams(params: HashMap<String, Any>): HashMap<String, Any> {
        val timestamp = getTimeStamp()
        params["uid"] = VzanSPUtils.getUnionId()
        params["deviceType"] = deviceType
        params["versionCode"] = PackageUtil.getAppVersionCode(AppInitializer.getAppContext())
        params["timestamp"] = timestamp
        params["sign"] = getSign(timestamp)
        params["platform"] = "android_exampleplatform"
        params["appid"] = AppInitializer.getAppContext().packageName
        return params
    }

    /**
     * Adds cookieVal with the encrypted id, then the common fields.
     */
    fun getBaseUserParams() = getHttpParams(hashMapOf("cookieVal" to VzanSPUtils.getEncryId()))

    fun getHttpHeader(): HashMap<String, String> {
        val headerList = HashMap<String, String>()
        headerList["Authorization"] = "Bearer " + VzanSPUtils.getToken()
        headerList["wxappid"] = "YOUR_WX_APP_ID"
        headerList["packagename"] = AppInitializer.getAppContext().packageName
        headerList["appname"] = "exampleapp"
        headerList["uniqueType"] = "Android"
        headerList["appchannel"] = AppInitUtils.getUMChannelName()
        val mUserId: kotlin.String = VzanSPUtils.getEncryId()
        // The user entry is added only when the encrypted id is non-blank.
        if (mUserId.isNotBlank()) {
            //用户Id
            headerList[mUserId] = VzanSPUtils.getEncryId()
        }
        return headerList
    }

    fun getSign(timestamp:String): String {
        val params1 = HashMap<String, String>()

        params1["uid"] = VzanSPUtils.getUnionId()
        params1["deviceType"] = deviceType
        params1["versionCode"] = PackageUtil.getAppVersionCode(AppInitializer.getAppContext())
        params1["timestamp"] = timestamp
        params1["platform"] = "android_exampleplatform"
        //自己生成的密钥
        val versionCode = PackageUtil.getAppVersionCode(AppInitializer.getAppContext())
        // This is string concatenation, not addition: version code "120" and timestamp "1000" give
        // the key "1201000".
        val sKey = versionCode + timestamp
        mSignUtils.setParametersKey(sKey)
        //得到签名后的参数
        val sign = mSignUtils.signParameters(params1)
        return sign
    }


}
