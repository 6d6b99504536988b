/*
 * Picks the URL for the agent entry and hands it to the delegate. Agents, rooms whose gray status
 * reports open, and accounts holding a stored agent id go to the agent center; all others go to
 * the room's login page. The finally block clears the delegate's openingAgentCenter flag however
 * the call ends.
 */
package com.norvovia.flutter.bridge

import app.api.MineManager
import app.util2.VzanSPUtils
import com.norvovia.viewmodel.MineLinks
import kotlinx.coroutines.CoroutineScope

/**
 * 原生代理中心入口：代理或已开通账号登录时进代理中心，否则未绑定代理的进账号登录页
 */
internal class FlutterBridgeHostDelegateOpenAgentClosure3(
    private val zbId: String,
    private val delegate: FlutterBridgeHostDelegate,
    private val isAgent: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val baseUrl = VzanSPUtils.getDomainUrl()
            val agentCenterUrl = MineLinks(liveId = zbId, baseUrl = baseUrl).agentCenter().url
            // A thrown call, an unsuccessful response or missing data all count as not open.
            val accountLogin = runCatching { MineManager.fetchGrayStatus(zbId) }.getOrNull()
                ?.takeIf { it.isSuccess }?.dataBean?.open == true
            // For agents, the current encry id is copied into the agent slot before it is read
            // back below.
            if (isAgent) VzanSPUtils.setAgentEncryId(VzanSPUtils.getEncryId())
            val agentEncryId = VzanSPUtils.getAgentEncryId()
            // The literal string "null" counts as absent, like null or blank.
            val url = if (isAgent || accountLogin || !(agentEncryId.isNullOrBlank() || agentEncryId == "null")) {
                agentCenterUrl
            } else {
                // Trailing slashes are trimmed, so a domain ending in "/" still gives a single
                // slash before "live".
                baseUrl.trimEnd('/') + "/live/m/login/index?zbid=" + zbId
            }
            // isAgent is always true here, even for the login page.
            delegate.launchAgentPage(url, isAgent = true)
        } finally {
            // This runs on success, on exception and on cancellation, so a later open is not
            // blocked.
            delegate.openingAgentCenter = false
        }
    }
}
