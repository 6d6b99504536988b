/*
 * Handles each emitted region: if the stored id is non-empty and the value differs from the
 * fragment's selection, it is saved and passed to the configuration check.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.flow.FlowCollector
import app.util2.VzanSPUtils

/**
 * 描述 选中的分类（区域）改变了，这个方法会在任何地方分类产生修改之后自动调用
 */
class CategoryCollector(private val fragment: NativeHomeFragment) :
        FlowCollector<String?> {

    suspend fun handleCategory(
        liveRoomBean: String?
    ) {
        if (VzanSPUtils.getId().isEmpty()) return
        if (liveRoomBean == fragment.selectedRegion) return
        fragment.selectedRegion = liveRoomBean
        // A null region is sent as "0".
        fragment.homeViewModel.checkConfiguration(liveRoomBean ?: "0");

    }

    override suspend fun emit(value: String?) {
        handleCategory(value)
    }
}
