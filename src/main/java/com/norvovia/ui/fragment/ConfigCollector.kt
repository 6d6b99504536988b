package com.norvovia.ui.fragment

import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.norvovia.viewmodel.ViewEvent
import kotlinx.coroutines.flow.FlowCollector
import util.SPUtils

class ConfigCollector(private val fragment: NativeHomeFragment) :
        FlowCollector<BottomNaviGaSettingBean?> {
    suspend fun handleConfig(value: BottomNaviGaSettingBean?) {
        if (SPUtils.getId().isEmpty()) return
        fragment.getViewModelOf().onEvent(ViewEvent.Resume)
    }

    override suspend fun emit(value: BottomNaviGaSettingBean?) {
        handleConfig(value)
    }
}
