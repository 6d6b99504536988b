package wc

import com.norvovia.utils.HttpParamsUtils
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app headers of HttpParamsUtils.getHttpHeader() (token as `Authorization: Bearer`) to every request. */
class b_2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        HttpParamsUtils.getHttpHeader().forEach { (name, value) -> builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
