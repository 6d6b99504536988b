/*
 * Stores each emitted category list on the fragment's categories property, replacing the previous
 * list; keeps no state itself.
 */
package com.norvovia.ui.fragment.manage

import com.norvovia.bean.JdtCategoryBean
import kotlinx.coroutines.flow.FlowCollector

class CategoryCollector(private val fragment: ManageHomeFragment) :
    FlowCollector<List<JdtCategoryBean>> {
    override suspend fun emit(list: List<JdtCategoryBean>) {
        fragment.categories = list
    }
}
