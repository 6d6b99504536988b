/*
 * Fetches the app's basic settings through the shared API service, wrapped as a suspend function
 * object that callers invoke with their coroutine scope and that reports failures as an error
 * response instead of throwing.
 */
package app.api

import com.vellevik.lib_base.bean.AppBasicSettingBean
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.toRequestErrorResponse
import com.vellevik.lib_base.network.withFailureMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class AppBasicSettingRequest : suspend (CoroutineScope) -> BaseResponse<AppBasicSettingBean> {

    override suspend fun invoke(scope: CoroutineScope): BaseResponse<AppBasicSettingBean> {
        return try {
            AppManager.apiService.appBasicSetting().withFailureMessage()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the scope is already cancelled, this throws cancellation instead of returning an
            // error.
            scope.ensureActive()
            e.toRequestErrorResponse()
        }
    }
}
