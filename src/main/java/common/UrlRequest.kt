package common

import android.net.Uri

/** Query parameters of a URL, name to value. */
object UrlRequest {
    fun URLRequest(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }
}
