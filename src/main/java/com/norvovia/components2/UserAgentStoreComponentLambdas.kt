package com.norvovia.components2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norvovia.bean.FollowInfoBean

internal object UserAgentStoreComponentLambdas {
    val unboundStoreText: @Composable () -> Unit = {
        Text(
            text = "暂未绑定门店",
            style = UserAgentStoreComponents.unboundStoreTextStyle()
        )
    }
    val agentCard: @Composable () -> Unit = {
        val bean = FollowInfoBean(
            mid = "AG200001",
            pop = "10086",
            shopName = "示例旗舰店",
            userName = "张代理",
            role = "金牌代理",
        )
        UserAgentStoreComponents.userAgentStoreComponent(
            itemBean = bean,
            onItemClick = remember { {} },
        )
    }
    val sampleFollowCard: @Composable () -> Unit = {
        val bean = FollowInfoBean(
            mid = null,
            pop = "10086",
            shopName = "示例旗舰店",
            userName = null,
        )
        UserAgentStoreComponents.userAgentStoreComponent(
            itemBean = bean,
            onItemClick = remember { {} },
        )
    }
    val swipeActions: @Composable () -> Unit = {
        UserAgentStoreComponents.bindActionSheet(
            onPrimaryAction = remember { {} },
            onSecondaryAction = remember { {} },
            onDeleteAction = remember { {} },
        )
    }
    val defaultFollowCard: @Composable () -> Unit = {
        val bean = FollowInfoBean(
            mid = null,
            pop = "0",
            shopName = null,
            userName = null,
        )
        UserAgentStoreComponents.userAgentStoreComponent(
            itemBean = bean,
            onItemClick = remember { {} },
        )
    }
}
