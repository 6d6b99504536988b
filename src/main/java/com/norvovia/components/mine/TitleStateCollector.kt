/*
 * Flow collector writing each emitted value, null included, into a Compose state so its readers
 * recompose.
 */
package com.norvovia.components.mine

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class TitleStateCollector(private val titleState: MutableState<String?>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        titleState.value = value
    }
}
