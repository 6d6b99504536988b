/*
 * Stores each emitted area list on the fragment's areas property, replacing the previous list;
 * keeps no state itself.
 */
package com.norvovia.ui.fragment.manage

import com.norvovia.bean.JdtAreaBean
import kotlinx.coroutines.flow.FlowCollector

class AreaCollector(private val fragment: ManageHomeFragment) :
    FlowCollector<List<JdtAreaBean>> {
    override suspend fun emit(list: List<JdtAreaBean>) {
        fragment.areas = list
    }
}
