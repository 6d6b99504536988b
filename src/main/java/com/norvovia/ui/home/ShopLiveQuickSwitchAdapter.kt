/*
 * Lists live rooms as tappable rows and marks one of them as selected. submitList replaces the
 * whole list, while the selectedId setter redraws only the rows that gain or lose the selection.
 * bind works out each row's highlight, check mark and clickability from selectedId. Taps on rows
 * that are not selected and have a non-empty id go to onRoomClick.
 */
package com.norvovia.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vellevik.lib_base.bean.LiveItemBean
import com.norvovia.R
import com.norvovia.databinding.ItemShopLiveQuickSwitchBinding

internal class ShopLiveQuickSwitchAdapter(
    private val onRoomClick: (LiveItemBean) -> Unit,
) : RecyclerView.Adapter<ShopLiveQuickSwitchAdapter.LiveRoomViewHolder>() {

    private val items = mutableListOf<LiveItemBean>()
    /**
     * The id of the highlighted room. The setter reads the old row index before assigning and the
     * new one after. For example, moving from A at 0 to B at 2 redraws rows 0 and 2. An id not in
     * items gives -1 and no redraw.
     */
    var selectedId: String? = null
        set(id) {
            if (selectedId == id) return
            val oldIndex = items.indexOfFirst { it.id == selectedId }
            field = id
            val newIndex = items.indexOfFirst { it.id == selectedId }
            if (oldIndex >= 0) notifyItemChanged(oldIndex)
            if (newIndex >= 0) notifyItemChanged(newIndex)
        }

    /**
     * Copies newItems into the adapter's own list, so later changes to the caller's list do not
     * show up here.
     */
    fun submitList(newItems: List<LiveItemBean>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRoomViewHolder {
        val binding = ItemShopLiveQuickSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveRoomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LiveRoomViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class LiveRoomViewHolder(
        private val binding: ItemShopLiveQuickSwitchBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LiveItemBean) {
            val itemId = item.id
            // A null or empty id is never treated as selected.
            val isSelected = !itemId.isNullOrEmpty() && itemId == selectedId
            binding.clContainer.setBackgroundResource(
                if (isSelected) R.drawable.bg_shop_live_quick_item_selected else R.drawable.bg_shop_live_quick_item
            )
            binding.ivSelected.isVisible = isSelected
            binding.tvName.text = item.name
            // For example, id "123" shows as "ID123".
            binding.tvDesc.text = if (itemId.isNullOrEmpty()) "" else "ID$itemId"
            Glide.with(binding.ivAvatar).load(item.logoImg).into(binding.ivAvatar)
            // The listener is set to null, not just left as it was, because holders are reused. A
            // recycled row would otherwise keep the click handler from its earlier item.
            binding.clContainer.isClickable = !isSelected && !itemId.isNullOrEmpty()
            binding.clContainer.setOnClickListener(
                if (binding.clContainer.isClickable) View.OnClickListener { onRoomClick(item) } else null
            )
        }
    }
}
