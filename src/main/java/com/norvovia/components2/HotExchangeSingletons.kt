/*
 * Four composable lambdas render HotExchangeComponent at full width, one for each getSampleData
 * input from 1 to 4. Every sample passes the same link and id strings, so the samples differ only
 * in their data.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Composable lambdas that render the hot exchange component for each sample data type.
object HotExchangeSingletons {
    /**
     * The declaration order is 2, 1, 3, 4, which does not match the numbering of the sample data.
     */
    val hotExchangeSample2: @Composable () -> Unit = {
        HotExchangeComponent(getSampleData(2), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    val hotExchangeSample1: @Composable () -> Unit = {
        HotExchangeComponent(getSampleData(1), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    val hotExchangeSample3: @Composable () -> Unit = {
        HotExchangeComponent(getSampleData(3), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }

    val hotExchangeSample4: @Composable () -> Unit = {
        HotExchangeComponent(getSampleData(4), "https://example.com", "1284407046", modifier = Modifier.fillMaxWidth())
    }
}
