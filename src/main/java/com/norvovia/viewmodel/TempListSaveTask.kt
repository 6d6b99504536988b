/*
 * Binds a list to the model's saveTempList so that the save runs as a suspend function of a scope.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.TempJsonBean
import kotlinx.coroutines.CoroutineScope

class TempListSaveTask(
    private val model: NativeHomeViewModel,
    private val list: List<TempJsonBean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The list given at construction is passed on as held, and the scope goes unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.saveTempList(list)
    }
}
