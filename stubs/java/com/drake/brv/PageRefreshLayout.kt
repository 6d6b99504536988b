// Stand-in for drake BRV's PageRefreshLayout: a SmartRefreshLayout taking refresh / load-more blocks.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout(context: Context, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs) {
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout { setOnRefreshListener { block() }; return this }
    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout { setOnLoadMoreListener { block() }; return this }
}
