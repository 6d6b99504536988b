/*
 * Shows each short play as a title and a Glide-loaded cover, and opens the detail screen with from
 * = 1 on tap. After each full-list refresh it ends or completes load-more, depending on how many
 * items were added.
 */
package vzan.live.chuan_shan_jia.activity

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.bean.ShortPlayItemBean

/** 我的收藏 / 我的解锁列表：封面 + 剧名，点击进入短剧详情，每页 10 条 */
class ShortPlayListAdapter(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<ShortPlayItemBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    init {
        setOnItemClickListener { _, view, position ->
            val dramaId = getItem(position).dramaId?.toLongOrNull() ?: return@setOnItemClickListener
            view.context.startActivity(ShortPlayDetailsActivity.newIntent(view.context, dramaId, 1))
        }
    }

    override fun convert(holder: BaseViewHolder, item: ShortPlayItemBean) {
        holder.setText(R.id.tvName, item.dramaTitle)
        Glide.with(holder.itemView).load(item.dramaCover).into(holder.getView<ImageView>(R.id.ivVideoCover))
    }

    /** 整表刷新；本页不足 10 条时结束加载更多 */
    fun showPage(list: List<ShortPlayItemBean>?) {
        // The count is taken before setList replaces the data. For example, 20 items becoming 27
        // gives 7, fewer than 10, so load-more ends; 20 becoming 30 completes it and allows
        // another page. A null list also ends load-more.
        val added = (list?.size ?: 0) - data.size
        setList(list?.toList())
        if (added < 10) loadMoreModule.loadMoreEnd() else loadMoreModule.loadMoreComplete()
    }
}
