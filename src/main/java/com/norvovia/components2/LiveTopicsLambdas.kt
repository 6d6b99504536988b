/*
 * Holds three stored composable lambdas that each render topicLinkCard at full width with the same
 * URL and fixed numeric string. They differ only in how many sample topics they pass: one, two or
 * four. Because they are vals on an object, each lambda is created once and reused wherever it is
 * referenced.
 */
package com.norvovia.components2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object LiveTopicsLambdas {
    val linkPreviewOne: @Composable () -> Unit = {
        LiveTopicsComponents.topicLinkCard(
            LiveTopicsComponents.sampleTopics(1),
            "https://example.com",
            "1284407046",
            modifier = Modifier.fillMaxWidth()
        )
    }
    val linkPreviewTwo: @Composable () -> Unit = {
        LiveTopicsComponents.topicLinkCard(
            LiveTopicsComponents.sampleTopics(2),
            "https://example.com",
            "1284407046",
            modifier = Modifier.fillMaxWidth()
        )
    }
    val linkPreviewFour: @Composable () -> Unit = {
        LiveTopicsComponents.topicLinkCard(
            LiveTopicsComponents.sampleTopics(4),
            "https://example.com",
            "1284407046",
            modifier = Modifier.fillMaxWidth()
        )
    }
}
