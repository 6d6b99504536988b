/*
 * Reuses ReviewFragment to load a fixed member-points page once the base class has set up its
 * data.
 */
package com.norvovia.ui.fragment

class Arraignment1Fragment : ReviewFragment() {

    companion object {
        fun newInstance() = Arraignment1Fragment()
    }

    override fun initData() {
        super.initData()
        viewModel.loadUrl("https://live.example/live/m/memberPoints/index?zbid=925680612")
    }

}
