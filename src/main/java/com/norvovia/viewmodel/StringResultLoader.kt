/*
 * Wraps the model's loadStringResult as a suspend function value that takes a coroutine scope.
 */
package com.norvovia.viewmodel

import kotlinx.coroutines.CoroutineScope

class StringResultLoader(
    private val model: NativeHomeViewModel,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        return model.loadStringResult()
    }
}
