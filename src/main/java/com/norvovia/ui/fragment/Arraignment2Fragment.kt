/*
 * Reuses ReviewFragment to load the member-points sign page, with auto=1 in the query, after the
 * base data setup.
 */
package com.norvovia.ui.fragment

class Arraignment2Fragment : ReviewFragment() {

    companion object {
        fun newInstance() = Arraignment2Fragment()
    }

    override fun initData() {
        super.initData()
        viewModel.loadUrl("https://live.example/live/m/memberPoints/sign?zbid=925680612&auto=1")
    }

}
