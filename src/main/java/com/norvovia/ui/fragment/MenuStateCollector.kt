package com.norvovia.ui.fragment

import com.norvovia.bean.MainBottomMenu
import kotlinx.coroutines.flow.FlowCollector

// 切到直播 Tab 时轮播自动滚动，离开时停止
class MenuStateCollector(private val fragment: LiveHomeStyles4Fragment) : FlowCollector<MainBottomMenu?> {
    override suspend fun emit(value: MainBottomMenu?) {
        if (value?.fragment is LiveHomeFragment) fragment.startAutoScroll() else fragment.cancelAutoScroll()
    }
}
