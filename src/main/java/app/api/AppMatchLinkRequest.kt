/*
 * Runs one app match link request as a suspend function on a coroutine scope, and always hands
 * back a BaseResponse rather than letting an ordinary failure escape. If the response fails and
 * the params carry a link containing both marker phrases, it shows the code and message in a toast
 * and marks the clipboard as handled before returning. Cancellation is rethrown, and any other
 * exception becomes an error response.
 */
package app.api

import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import com.norvovia.bean.AppMatchLinkBean
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import app.util2.ClipboardReader
import app.util2.Toaster

class AppMatchLinkRequest(
    private val params: HashMap<String, String>
) : suspend (CoroutineScope) -> BaseResponse<AppMatchLinkBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<AppMatchLinkBean> {
        return try {
            val response = RemoteApi.api.fetchAppMatchLink(params)
            if (!response.isSuccess() && params.containsKey("link")) {
                val link = params["link"] as String? ?: ""
                // a copied share text that failed to match is reported
                if (link.contains("复制文案到") &&
                    link.contains("app打开观看")
                ) {
                    Toaster.showIfNotNull("口令失败:code = ${response.code} msg = ${response.msg}")
                    ClipboardReader.markClipboardHandled(true)
                }
            }
            response.withFailureMessage()
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            // If the scope was cancelled while the call failed, ensureActive throws
            // CancellationException, so a cancelled caller never gets an error response.
            scope.ensureActive()
            cause.toRequestErrorResponse()
        }
    }
}
