/*
 * Three composable lambdas each call AgentCardPopupComponent with fixed values and an empty
 * callback, so the popup renders without live data. AgentCardPopupComponent accepts both
 * MineCustomerServiceCardUiModel and PrivateDomainTrafficSettingBean.
 */
package com.norvovia.components2

import androidx.compose.runtime.Composable
import com.norvovia.bean.MineCustomerServiceCardUiModel
import com.norvovia.bean.PrivateDomainTrafficSettingBean

// Composable lambdas that render the agent and customer-service cards with sample data.
object AgentCardPopupSingletons {
    /**
     * Only the name, phone and phoneOnly are named; the other constructor fields keep their
     * defaults.
     */
    val customerServiceCardPlaceholder: @Composable () -> Unit = {
        AgentCardPopupComponent(
            MineCustomerServiceCardUiModel(displayName = "xxx", displayPhone = "123456789", phoneOnly = true),
            {}
        )
    }

    /**
     * The AgentCardDetail is built first and then nested inside the settings bean, together with
     * the QR image and consultant name.
     */
    val agentCardPopupSample: @Composable () -> Unit = {
        val detail = PrivateDomainTrafficSettingBean.AgentCardDetail(2, "sample_agent", "sample_agent01", phone = "13800000000")
        val bean = PrivateDomainTrafficSettingBean(
            qrCodeUrl = "https://img.example/live/1284407046/upload/image/png/20260622/739046c79dbb4f308a6accf7fb7fa17b.png",
            agentCardDetail = detail,
            consultantName = "王小明"
        )
        AgentCardPopupComponent(bean, {})
    }

    /**
     * Positional arguments follow the constructor's parameter order, so reordering its parameters
     * would shift which field each value fills.
     */
    val customerServiceCardSample: @Composable () -> Unit = {
        AgentCardPopupComponent(
            MineCustomerServiceCardUiModel(1, "", "", "", "王小明", "13800000000", true),
            {}
        )
    }
}
