/*
 * Exposes the user-info call through requestResponse on the shared, lazily built service.
 */
package app.api

import com.vellevik.lib_base.bean.UserInfo
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.requestResponse

object ApiProvider {
    suspend fun getUserInfo(): BaseResponse<UserInfo> = requestResponse { AppManager.apiService.getUserInfo() }
}
