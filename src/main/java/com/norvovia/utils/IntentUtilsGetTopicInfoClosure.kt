/*
 * Resolves a topic into a page to open, running as a suspend block that receives a CoroutineScope.
 * Up to two fetches are made by topic id. A successful response is turned into an
 * AppPlayerTopicInfoBean, whose isScreen value picks how H5TopicLiveActivity starts, and a log
 * record is uploaded before returning. If the last attempt ends in a failed response or an
 * IOException, a failure record is uploaded and IntentUtilsGetTopicInfoClosure1x2 runs on the main
 * dispatcher. Otherwise the plain H5 page opens with the original url.
 */
package com.norvovia.utils

import android.app.Activity
import app.api.RemoteApi
import app.util2.JsonUtils
import app.util2.Logger2
import app.util2.Toaster
import com.vellevik.lib_base.network.BaseResponse
import com.norvovia.bean.AppPlayerTopicInfoBean
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.uploadtool.LogUploadInfoUtils
import kotlinx.coroutines.delay
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.doikki.norvovia.export

internal class IntentUtilsGetTopicInfoClosure(private val isGray: Boolean,
  private val url: String, private val topicId: String, private val context: Activity
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    val topicId = topicId

    // Two attempts in total, so there is at most one one-second wait, and only after the first
    // attempt.
    val maxRetry = 2
    // Keeps the last response so the failure records can serialize it; it stays null if every
    // attempt threw.
    var response: BaseResponse<Any>? = null
    var lastException: IOException? = null
    // Set only when the last attempt fails, and it decides which of the two endings runs after the
    // loop.
    var isNeedFallback = false
    for (i in 0 until maxRetry) {
      try {
        val responseTemp = RemoteApi.fetchObjectByKey(
          topicId
        )
        response = responseTemp
        Logger2.info(
          IntentUtils.TAG,
          "getTopicInfo== attempt=${i + 1}, response=$responseTemp"
        )
        if (responseTemp.isSuccess) {
          var isGotoNativePlay = -1
          try {
            // Serializes dataBean with toJson2 and reads it back as the bean. A parse error gives
            // null, which skips navigation, so the loop goes on to the next attempt with no delay.
            val appPlayerTopicInfoBean: AppPlayerTopicInfoBean? = try {
              JsonUtils.fromJson(
                JsonUtils.toJson2(
                  responseTemp.dataBean
                )
              )
            } catch (e: Exception) {
              e.printStackTrace();
              null
            }
            if (null != appPlayerTopicInfoBean) {
              appPlayerTopicInfoBean.topicUrl = url
              appPlayerTopicInfoBean.topicId = topicId
              appPlayerTopicInfoBean.responseData = JsonUtils.toJson2(responseTemp.dataBean)

              val topicUrl = appPlayerTopicInfoBean.topicUrl
              if (null != topicUrl) {
                // An isScreen of 0 or 1 starts with the parsed bean and true (isGotoNativePlay 1);
                // any other value starts with the url alone (0).
                if (appPlayerTopicInfoBean.isScreen == 0 || appPlayerTopicInfoBean.isScreen == 1) {
                  isGotoNativePlay = 1
                  if (!"demoappProd".contains("Prod"))
                    Toaster.showShort("进入原生观看")
                  H5TopicLiveActivity.startWithTopicInfo(context, topicUrl, true, appPlayerTopicInfoBean)
                } else {
                  isGotoNativePlay = 0
                  if (!"demoappProd".contains("Prod"))
                    Toaster.showShort("进入H5观看")
                  H5TopicLiveActivity.start(context, topicUrl)
                }
                try {
                  LogUploadInfoUtils.uploadInfo(
                    7102,
                    "0",
                    0,
                    "&event=getTopicInfo" +
                        "&isGray=$isGray" +
                        "&attempt=${i + 1}" +
                        "&isGotoNativePlay=$isGotoNativePlay" +
                        "&isScreen=${appPlayerTopicInfoBean.isScreen}" +
                        "&json=${JsonUtils.toJson2(response)}" +
                        "&url=$topicUrl" +
                        "&playerVersion=${export.GetVersion()}"
                  )
                } catch (e: Exception) {
                }
                // Ends the retries; this is reached only after an activity was started.
                return
              }
            }
          } catch (e: Exception) {
          }
        } else {
          // After the first attempt (i = 0) this waits a second and retries; after the second it
          // marks the fallback.
          if (i < maxRetry - 1) {
            delay(1000L)
          } else {
            isNeedFallback = true
          }
          continue
        }
      } catch (e: IOException) {
        // 网络异常，继续重试
        lastException = e
        Logger2.info(IntentUtils.TAG, "getTopicInfo== IOException attempt=${i + 1}: $e")
        if (i < maxRetry - 1) {
          delay(1000L)
        } else {
          isNeedFallback = true
        }
        continue
      }
    }

    // This branch is logged as -2. The else branch is logged as -3 and runs when the last attempt
    // succeeded but started no activity.
    if (isNeedFallback) {
      try {
        LogUploadInfoUtils.uploadInfo(
          71021,
          "0",
          0,
          "&event=getTopicInfo&isSuccess=false" +
              "&isGray=$isGray" +
              "&isGotoNativePlay=${-2}" +
              "&json=${JsonUtils.toJson2(response)}" +
              "&url=$url" +
              "&playerVersion=${export.GetVersion()}"
        )
      } catch (e: Exception) {
      }
      // Passes the same activity, topic id, url and gray flag to IntentUtilsGetTopicInfoClosure1x2
      // as the block run on Dispatchers.Main.
      withContext(
        Dispatchers.Main,
        IntentUtilsGetTopicInfoClosure1x2(
          context,
          topicId,
          url,
          isGray
        )
      )
    } else {
      if (!"demoappProd".contains("Prod"))
        Toaster.showShort("获取话题信息失败，进入H5观看")
      H5TopicLiveActivity.start(context, url)
      try {
        LogUploadInfoUtils.uploadInfo(
          71021,
          "0",
          0,
          "&event=getTopicInfo&isSuccess=${(response != null && response.isSuccess)}" +
              "&isGray=$isGray" +
              "&isGotoNativePlay=${-3}" +
              "&json=${JsonUtils.toJson2(response)}" +
              "&url=$url" +
              "&playerVersion=${export.GetVersion()}"
        )
      } catch (e: Exception) {
      }
    }
  }
}
