/*
 * Binds zbId and the menu config to the model's fetchSupplementalData as a suspend function
 * object; no errors are caught here.
 */
package com.norvovia.viewmodel

import kotlinx.coroutines.CoroutineScope

class MineDetailLoader(
    private val model: NativeMineViewModel,
    private val zbId: String,
    private val menu: MinePageMapper.MenuConfig
) : suspend (CoroutineScope) -> NativeMineViewModel.SupplementalData {

    override suspend fun invoke(scope: CoroutineScope): NativeMineViewModel.SupplementalData =
        model.fetchSupplementalData(zbId, menu)
}
