package com.norvovia.viewmodel

import app.api.MineManager
import com.google.gson.JsonElement
import com.norvovia.bean.MineMessageCenterUiModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Native Mine 页面 ViewModel
 */
class NativeMineViewModel : AppViewModel() {
    private data class UserInfoExtras(
        val legacyMessageCount: Int,
        val liveFocusCount: Int,
        val unreadStoreMessageCount: Int,
        val unreadAssistantMessageCount: Int,
        val messageCenter: MineMessageCenterUiModel,
        val hasNewLogin: Boolean,
        val siteName: String?,
        val isHealth: Boolean
    )

    private suspend fun loadUserInfoExtras(
        account: String,
        messageCenterItemCode: String
    ): UserInfoExtras = coroutineScope {
        val legacyDeferred = async { countLegacyMessages() }
        val liveFocusDeferred = async { countLiveFocus(account) }
        val assistantUnreadDeferred = async {
            parseUnreadCount(
                runCatching { MineManager.fetchMineTips(account) }
                    .getOrNull()
                    ?.takeIf { it.isSuccess() }
                    ?.dataBean as JsonElement?
            ) ?: 0
        }
        val storeUnreadDeferred = async {
            if (messageCenterItemCode.isBlank()) {
                0
            } else {
                parseUnreadCount(
                    runCatching {
                        MineManager.fetchMineItemStatus(messageCenterItemCode, account)
                    }.getOrNull()?.takeIf { it.isSuccess() }?.dataBean as JsonElement?
                ) ?: 0
            }
        }
        val messageCenterDeferred = async {
            loadMessageCenterConfig(
                context = this@NativeMineViewModel,
                account = account
            )
        }
        val newLoginDeferred = async {
            MineManager.checkNewLogin()
                .takeIf { it.isSuccess() }
                ?.dataBean
                ?: false
        }
        val siteInfoDeferred = async { loadSiteInfo(account).getOrNull() }

        // Site info is awaited first; the remaining results are awaited in argument order.
        val siteInfo = siteInfoDeferred.await()

        UserInfoExtras(
            legacyMessageCount = legacyDeferred.await(),
            liveFocusCount = liveFocusDeferred.await(),
            unreadStoreMessageCount = storeUnreadDeferred.await(),
            unreadAssistantMessageCount = assistantUnreadDeferred.await(),
            messageCenter = messageCenterDeferred.await(),
            hasNewLogin = newLoginDeferred.await(),
            siteName = siteInfo?.name,
            isHealth = siteInfo?.isHealth() == true
        )
    }

}
