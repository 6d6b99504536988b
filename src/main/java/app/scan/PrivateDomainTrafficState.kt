/*
 * Closed set of popup contents: nothing, a card model, or a settings bean, so a when over it needs
 * no else branch.
 */
package app.scan

import com.norvovia.bean.MineCustomerServiceCardUiModel
import com.norvovia.bean.PrivateDomainTrafficSettingBean

/** 私域引流弹窗状态 */
sealed interface PrivateDomainTrafficState {
    data object Empty : PrivateDomainTrafficState
    data class CardReady(val model: MineCustomerServiceCardUiModel) : PrivateDomainTrafficState
    data class SettingReady(val bean: PrivateDomainTrafficSettingBean) : PrivateDomainTrafficState
}
