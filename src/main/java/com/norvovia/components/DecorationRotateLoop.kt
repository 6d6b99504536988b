package com.norvovia.components

import androidx.compose.runtime.MutableIntState
import com.norvovia.bean.GuessTagBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Advances the shown tag group every five seconds, wrapping around at the end.
class DecorationRotateLoop(
    private val groups: List<List<GuessTagBean>>,
    private val state: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000L)
        while (true) {
            state.intValue = (state.intValue + 1) % groups.size
            delay(5000L)
        }
    }
}
