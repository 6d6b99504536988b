/*
 * Adapts the model's loadAltStringResult into a suspend function value that takes a coroutine
 * scope.
 */
package com.norvovia.viewmodel

import kotlinx.coroutines.CoroutineScope

class AltStringResultLoader(
    private val model: NativeHomeViewModel,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return model.loadAltStringResult()
    }
}
