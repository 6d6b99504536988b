/*
 * Stores five composable lambdas that render the agent/store card and the bind action sheet with
 * fixed FollowInfoBean values and empty callbacks. The beans vary which fields are null. This
 * shows the card with an agent, with only a followed store, and with store ID "0" and no names.
 */
package com.norvovia.components2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norvovia.bean.FollowInfoBean

internal object UserAgentStoreComponentLambdas {
    /**
     * Shows a fixed text string styled with the package-level textStyle.
     */
    val unboundStoreText: @Composable () -> Unit = {
        Text(
            text = "暂未绑定门店",
            style = textStyle
        )
    }
    /**
     * remember keeps the no-op unbind callback as the same instance across recompositions, so the
     * card gets a stable parameter.
     */
    val agentCard: @Composable () -> Unit = {
        val bean = FollowInfoBean(
            agentId = "AG200001",
            followStoreId = "10086",
            followStoreName = "示例旗舰店",
            agentName = "张代理",
            levelName = "金牌代理",
        )
        UserAgentStoreComponent(
            bean = bean,
            onUnbindClick = remember { {} },
        )
    }
    val sampleFollowCard: @Composable () -> Unit = {
        val bean = FollowInfoBean(
            agentId = null,
            followStoreId = "10086",
            followStoreName = "示例旗舰店",
            agentName = null,
        )
        UserAgentStoreComponent(
            bean = bean,
            onUnbindClick = remember { {} },
        )
    }
    /**
     * All three sheet callbacks are remembered no-ops.
     */
    val swipeActions: @Composable () -> Unit = {
        BindActionSheetComponent(
            onScanClick = remember { {} },
            onInputAgentIdClick = remember { {} },
            onDismiss = remember { {} },
        )
    }
    val defaultFollowCard: @Composable () -> Unit = {
        val bean = FollowInfoBean(
            agentId = null,
            followStoreId = "0",
            followStoreName = null,
            agentName = null,
        )
        UserAgentStoreComponent(
            bean = bean,
            onUnbindClick = remember { {} },
        )
    }
}
