/*
 * Builds ApiService once, on first access, through NetWorkHttpManager and shares it.
 */
package app.api

import api.ApiService
import com.vellevik.lib_base.network.NetWorkHttpManager

object AppManager {
    val apiService: ApiService by lazy { NetWorkHttpManager.create(ApiService::class.java) }
}
