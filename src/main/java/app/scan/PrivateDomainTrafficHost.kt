/*
 * Shows at most one popup for the controller's state: nothing for Empty, the agent card for
 * CardReady and the setting popup for SettingReady. Both dismiss callbacks call resetState, which
 * clears the popup on the next recomposition.
 */
package app.scan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.norvovia.components2.AgentCardPopupComponent
import com.norvovia.components2.PrivateDomainTrafficPopupComponent

/**
 * 业务分支 UI 仲裁容器。
 */
@Composable
fun PrivateDomainTrafficHost() {
    // Collection pauses while the lifecycle is below STARTED.
    val state by PrivateDomainTrafficController.state.collectAsStateWithLifecycle()

    when (val cur = state) {
        PrivateDomainTrafficState.Empty -> { /* 空状态 */ }

        is PrivateDomainTrafficState.CardReady -> {
            AgentCardPopupComponent(
                card = cur.model,
                onDismiss = { PrivateDomainTrafficController.resetState() },
            )
        }

        is PrivateDomainTrafficState.SettingReady -> {
            PrivateDomainTrafficPopupComponent(
                setting = cur.bean,
                onDismiss = { PrivateDomainTrafficController.resetState() },
            )
        }
    }
}
