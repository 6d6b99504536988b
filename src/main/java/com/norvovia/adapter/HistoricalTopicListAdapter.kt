/*
 * Shows each HistoryTopicBean as a list row, with its cover image and title. The base adapter gets
 * its own mutable copy of the passed list.
 */
package com.norvovia.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean

class HistoricalTopicListAdapter(layoutResId: Int, var items: List<HistoryTopicBean>) :
    BaseQuickAdapter<HistoryTopicBean, BaseViewHolder>(layoutResId, items.toMutableList()) {
    override fun convert(helper: BaseViewHolder, item: HistoryTopicBean) {
        // If the cover fails to load, R.drawable.moren_pic is shown instead.
        Glide.with(context)
            .load(item.cover)
            .error(R.drawable.moren_pic)
            .into(helper.getView<View>(R.id.cover_iv) as ImageView)
        helper.setText(R.id.name_tv, item.title)
    }

}
