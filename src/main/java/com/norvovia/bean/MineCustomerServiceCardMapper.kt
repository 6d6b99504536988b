/*
 * Turns two backend response shapes into one card UI model, replacing missing text with empty
 * strings so the model holds no nulls.
 */
package com.norvovia.bean

object MineCustomerServiceCardMapper {
    /**
     * Only 0 and null collapse to 1; any other value passes through, so 3 stays 3.
     */
    private fun normalizedCardType(cardType: Int?): Int {
        return when (cardType) {
            0, null -> 1
            else -> cardType
        }
    }

    /**
     * The phone falls back to customerPhone when agentPhone is blank, and a null or blank id marks
     * the card phone-only.
     */
    fun fromAgentCard(response: AgentCardResponseBean): MineCustomerServiceCardUiModel {
        return MineCustomerServiceCardUiModel(
            cardType = normalizedCardType(response.cardType),
            qrCodeUrl = response.qrCodeUrl.orEmpty(),
            wechatName = response.wechatName.orEmpty(),
            wechatNo = response.wechatNo.orEmpty(),
            displayName = response.agentName.orEmpty(),
            displayPhone = response.agentPhone.orEmpty().ifBlank { response.customerPhone.orEmpty() },
            phoneOnly = response.id.isNullOrBlank()
        )
    }

    fun fromPrivateDomain(setting: PrivateDomainTrafficSettingBean): MineCustomerServiceCardUiModel {
        val detail = setting.agentCardDetail
        // Unlike the agent path, card type is clamped to 1 or 2, so 3 becomes 2, and phone-only is
        // never set.
        return MineCustomerServiceCardUiModel(
            cardType = when (detail?.cardType) {
                null -> 1
                0 -> 1
                else -> 2
            },
            qrCodeUrl = setting.qrCodeUrl.orEmpty(),
            wechatName = detail?.wxName.orEmpty(),
            wechatNo = detail?.wxId.orEmpty(),
            displayName = setting.consultantName.orEmpty(),
            displayPhone = detail?.phone.orEmpty(),
            phoneOnly = false
        )
    }
}
