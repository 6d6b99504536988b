package app.ui.common

import android.annotation.SuppressLint

open class RefreshStateListenerAdapter : cc.f {
    override fun J(header: zb.c_2?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun Y(header: zb.c_2?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun v0(header: zb.c_2?, headerHeight: Int, maxDragHeight: Int) {

    }

    override fun Q(header: zb.c_2?, fail: Boolean) {

    }

    override fun t0(footer: zb.d_2?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {

    }

    override fun j0(footer: zb.d_2?, footerHeight: Int, maxDragHeight: Int) {

    }

    override fun z(footer: zb.d_2?, footerHeight: Int, maxDragHeight: Int) {

    }

    override fun u0(footer: zb.d_2?, success: Boolean) {

    }

    override fun U(refreshLayout: zb.f) {

    }

    override fun s(refreshLayout: zb.f) {

    }

    @SuppressLint("RestrictedApi")
    override fun f(refreshLayout: zb.f, oldState: ac.b_2, newState: ac.b_2) {

    }

}
