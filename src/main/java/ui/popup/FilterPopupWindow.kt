/*
 * Shows a full-width grid of filter options and reports the chosen one through onSelect. A single
 * selectedId, starting at defaultId, drives the item styling: every bind compares the option's id
 * with it. In single-select mode, a tap reports the option and dismisses at once. With
 * multiSelect, a tap only moves selectedId and redraws, and the confirm button reports the
 * matching option. The reset button, shown only with showAllOption, moves the selection to the
 * option with id -100, or to the first option if none has that id.
 */
package ui.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.setViewVisible
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.norvovia.R
import com.norvovia.databinding.ItemFilterOptionBinding
import com.norvovia.databinding.PopupFilterListBinding

/**
 * 筛选弹窗
 * 根据 showAllOption 和 multiSelect 决定布局和按钮显示
 * - 单选且 showAllOption=false: 2 列布局，无按钮
 * - 单选且 showAllOption=true: 3 列布局 + 全部按钮
 * - 多选: 3 列布局 + 确认按钮
 */
class FilterPopupWindow(
    context: Context,
    private var options: List<FilterOption>,
    val defaultId: Int = -100,
    val showAllOption: Boolean = false,
    val multiSelect: Boolean = false,
    val onSelect: (FilterOption) -> Unit
) : BasePopupWindow<PopupFilterListBinding>(context) {

    /**
     * Only one id is held, even in multi-select mode; if no option carries it, every item binds in
     * the unselected style.
     */
    private var selectedId: Int = defaultId

    init {
        binding.rvFilterOptions.bindingAdapter.models = options

        // 根据 showAllOption 和 multiSelect 设置按钮区域和列数
        binding.apply {
            llTips.setViewVisible(showAllOption)

            // Two columns apply only when neither button is needed; for example,
            // showAllOption=false with multiSelect=true gives three columns with only the confirm
            // button visible.
            if (!showAllOption && !multiSelect) {
                // 单选且无全部按钮：隐藏按钮区域，2列布局
                llBottomButtons.visibility = View.GONE
                rvFilterOptions.grid(2)
            } else {
                // 有按钮：显示按钮区域，3列布局
                llBottomButtons.visibility = View.VISIBLE
                tvReset.visibility = if (showAllOption) View.VISIBLE else View.GONE
                tvConfirm.visibility = if (multiSelect) View.VISIBLE else View.GONE
                rvFilterOptions.grid(3)
            }
        }
    }

    override fun inflate2(inflater: LayoutInflater, container: ViewGroup?): PopupFilterListBinding {
        return PopupFilterListBinding.inflate(inflater, container, false)
    }

    override fun getWidth(): Int = context.resources.displayMetrics.widthPixels

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getBackground(): ColorDrawable = ColorDrawable(Color.parseColor("#80000000"))

    override fun onDestroy() {
    }

    override fun initViews() {
        binding.root.elevation = 16f

        // 设置关闭
        binding.vMask.setOnClickListener {
            dismiss()
        }

        // 全部按钮（仅 showAllOption 时显示）
        binding.tvReset.setOnClickListener {
            // Falls back to the first option when none has id -100; with an empty list nothing
            // changes. notifyDataSetChanged rebinds every item so the highlight moves.
            val allOption = options.firstOrNull { it.id == -100 } ?: options.firstOrNull()
            allOption?.let {
                selectedId = it.id
                binding.rvFilterOptions.bindingAdapter.notifyDataSetChanged()
            }
        }

        // 确认按钮（仅多选时显示）
        binding.tvConfirm.setOnClickListener {
            // If selectedId matches no option, the first option is reported; an empty list reports
            // nothing but still dismisses.
            val option = options.firstOrNull { it.id == selectedId } ?: options.firstOrNull()
            option?.let {
                onSelect(it)
            }
            dismiss()
        }

        // 设置列表
        binding.rvFilterOptions.grid(3).setup {
            addType<FilterOption>(R.layout.item_filter_option)
            onClick(R.id.llOptionRoot) {
                val option = getModelOrNull<FilterOption>() ?: return@onClick

                selectedId = option.id

                // Single-select reports the tap immediately; multi-select only moves the highlight
                // and waits for the confirm button.
                if (!multiSelect) {
                    onSelect(option)
                    dismiss()
                } else {
                    // 多选模式仅刷新
                    this@setup.notifyDataSetChanged()
                }
            }

            // 绑定时根据选中状态更新样式
            onCreate {
                onBind {
                    // Bindings of another type are skipped, so only item_filter_option rows are
                    // styled here.
                    val itemBinding = getBindingOrNull<ItemFilterOptionBinding>() ?: return@onBind
                    val item = getModelOrNull<FilterOption>()

                    itemBinding.apply {
                        tvOptionName.text = item?.name

                        // Both branches set the drawable and padding explicitly, so a row bound
                        // earlier with an icon does not keep it when the new item has none.
                        item?.iconRes?.let {
                            tvOptionName.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
                            tvOptionName.compoundDrawablePadding = 20
                        } ?: kotlin.run {
                            tvOptionName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            tvOptionName.compoundDrawablePadding = 0
                        }

                        when {
                            // A null model always falls into the unselected style.
                            item != null && item.id == this@FilterPopupWindow.selectedId -> {
                                tvOptionName.setTextColor(Color.parseColor("#3389FF"))
                                container.setBackgroundResource(R.drawable.shape_filter_option_selected)
                                tvOptionName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            }
                            else -> {
                                tvOptionName.setTextColor(Color.parseColor("#202124"))
                                container.setBackgroundResource(R.drawable.shape_filter_option_unselected)
                                tvOptionName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Id -100 marks the option that the reset button looks for first.
     */
    data class FilterOption(
        val id: Int,   // -100 = 全部
        val name: String,    // 显示名称
        val iconRes: Int? = null  // 可选的图标资源ID
    )
}
