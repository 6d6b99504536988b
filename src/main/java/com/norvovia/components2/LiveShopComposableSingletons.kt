/*
 * Holds six fixed composable lambdas, each rendering one ShopCards.ShopCard at full available
 * width from a DataBean built by ShopCards.shopBean. Five of them pass a single int to shopBean
 * and no click handler. shopCardClickable passes three ints and a remembered no-op onClick. All
 * six pass the same two string arguments, so the shopBean arguments and the onClick are the only
 * inputs that differ.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.norvovia.bean.DataBean

internal object LiveShopComposableSingletons {
    val shopCard5: @Composable () -> Unit = {
        ShopCards.ShopCard(ShopCards.shopBean(5), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    val shopCard1: @Composable () -> Unit = {
        ShopCards.ShopCard(ShopCards.shopBean(1), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    /**
     * This is the only card here given an onClick; the others leave that parameter at ShopCard's
     * default value.
     */
    val shopCardClickable: @Composable () -> Unit = {
        val shopBean: DataBean = ShopCards.shopBean(2, 2, 1)
        // Click handler does nothing; remembered so the same instance is reused across recompositions
        ShopCards.ShopCard(shopBean, "https://example.com", "1284407046", onClick = remember { {} }, modifier = Modifier.fillMaxWidth())
    }

    val shopCard2: @Composable () -> Unit = {
        ShopCards.ShopCard(ShopCards.shopBean(2), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    val shopCard4: @Composable () -> Unit = {
        ShopCards.ShopCard(ShopCards.shopBean(4), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    val shopCard3: @Composable () -> Unit = {
        ShopCards.ShopCard(ShopCards.shopBean(3), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }
}
