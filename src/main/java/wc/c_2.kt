package wc

import app.util2.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/** Passes responses through as they are (failures reach requestResponse as HttpException) and logs them. */
class c_2 : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        Logger2.d("okhttp", "${response.code} ${response.request.url}")
        return response
    }
}
