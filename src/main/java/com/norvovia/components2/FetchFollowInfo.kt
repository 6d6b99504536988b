/*
 * Suspend function object that fetches follow info for one zbId through HomeManager and returns
 * the response's data bean.
 */
package com.norvovia.components2

import com.vellevik.lib_base.network.BaseResponse
import com.norvovia.bean.FollowInfoBean
import app.api.HomeManager

class FetchFollowInfo : suspend (String) -> FollowInfoBean? {

    override suspend fun invoke(zbId: String): FollowInfoBean? {
        val params = hashMapOf("zbId" to zbId)
        val response: BaseResponse<FollowInfoBean> = HomeManager.getFollowInfo(params)
        if (!response.isSuccess) {
            // Failures throw, with the server message when present, else a fixed fallback text.
            throw IllegalStateException(response.msg ?: "跟进信息获取失败，请重试")
        }
        return response.getDataBean()
    }
}
