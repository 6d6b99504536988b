package wc

import app.core.AppInitializer
import app.util2.VzanSPUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app headers (as HttpParamsUtils.getHttpHeader(), which needs the missing AppInitUtils) to every request. */
class b_2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("Authorization", "Bearer " + VzanSPUtils.getToken())
            .header("wxappid", "YOUR_WX_APP_ID")
            .header("packagename", AppInitializer.getAppContext().packageName)
            .header("appname", "exampleapp")
            .header("uniqueType", "Android")
        val userId = VzanSPUtils.getEncryId()
        if (userId.isNotBlank()) builder.header(userId, userId)
        return chain.proceed(builder.build())
    }
}
