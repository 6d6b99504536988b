/*
 * Holds four fixed composable lambdas, each of which renders one ExclusiveLiveItem with a set
 * configuration. Read-only getters expose them, so every caller receives the lambda instance the
 * object holds. The first three differ only in the number passed to previewLiveBean. The fourth
 * builds a default DataBean and supplies a remembered click handler that does nothing.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.norvovia.bean.DataBean

object ExclusiveLiveSingletons {
    /**
     * Each lambda only forwards to its matching private render function, so changing what an item
     * shows means editing that function.
     */
    private var itemLambdaB: @Composable () -> Unit = {
        renderLiveItemOne()
    }
    private var itemLambdaC: @Composable () -> Unit = {
        renderLiveItemTwo()
    }
    private var itemLambdaD: @Composable () -> Unit = {
        renderLiveItemThree()
    }
    private var itemLambdaE: @Composable () -> Unit = {
        renderBeanItem()
    }

    @Composable
    private fun renderLiveItemOne() {
        ExclusiveLiveItem(
            bean = previewLiveBean(4),
            sign = "https://example.com",
            appId = "YOUR_APP_ID",
            theme = "1",
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun renderLiveItemTwo() {
        ExclusiveLiveItem(
            bean = previewLiveBean(5),
            sign = "https://example.com",
            appId = "YOUR_APP_ID",
            theme = "1",
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun renderLiveItemThree() {
        ExclusiveLiveItem(
            bean = previewLiveBean(6),
            sign = "https://example.com",
            appId = "YOUR_APP_ID",
            theme = "1",
            modifier = Modifier.fillMaxWidth()
        )
    }

    @Composable
    private fun renderBeanItem() {
        // A new DataBean is built on every recomposition; only the click handler is remembered.
        val bean: DataBean = DataBean()
        // remember keeps the same no-op lambda across recompositions, so ExclusiveLiveItem is
        // handed a stable onClick.
        val onClick = remember {
            {
                Unit
            }
        }
        // Unlike the other three renders, this call passes no theme, so the value used is
        // ExclusiveLiveItem's default for that parameter.
        ExclusiveLiveItem(
            bean = bean,
            sign = "https://example.com",
            appId = "YOUR_APP_ID",
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        )
    }

    val getLambdaB: @Composable () -> Unit get() = itemLambdaB
    val getLambdaC: @Composable () -> Unit get() = itemLambdaC
    val getLambdaD: @Composable () -> Unit get() = itemLambdaD
    val getLambdaE: @Composable () -> Unit get() = itemLambdaE
}
