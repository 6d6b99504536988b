// Stand-in for drake BRV's BindingAdapter: a working RecyclerView adapter binding models to item layouts by type.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class -> its item layout (given the model and its position). */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private val clickPool = HashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private var createBlock: (BindingViewHolder.(Int) -> Unit)? = null
    private var bindBlock: (BindingViewHolder.() -> Unit)? = null

    var models: List<Any?>? = null
        set(value) {
            field = value?.toMutableList()
            notifyDataSetChanged()
        }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(Int) -> Int) {
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    /** [block] gets the clicked item's position. */
    fun onClick(@IdRes id: Int, block: BindingViewHolder.(Int) -> Unit) {
        // No throttling here. BRV's onClick ignores fast repeated clicks, and its block receives
        // the clicked view's id rather than a position.
        clickPool[id] = block
    }

    /** [block] gets the view type (the item layout). */
    fun onCreate(block: BindingViewHolder.(Int) -> Unit) {
        createBlock = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    fun addModels(models: List<Any?>?) {
        val list = this.models as? MutableList<Any?> ?: return run { this.models = models }
        list.addAll(models ?: return)
        notifyItemRangeInserted(list.size - models.size, models.size)
    }

    override fun getItemCount() = models?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val model = models!![position]!!
        val type = typePool[model.javaClass] ?: typePool.entries.first { it.key.isInstance(model) }.value
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder = BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
        for ((id, block) in clickPool) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(holder.bindingAdapterPosition) }
        }
        createBlock?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = models?.get(position)
        bindBlock?.invoke(holder)
    }

    class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @PublishedApi
        internal var model: Any? = null

        @PublishedApi
        internal var viewBinding: ViewBinding? = null

        inline fun <reified M> getModelOrNull(): M? = model as? M

        /** The item's view binding of type [B], or null when the item layout is not [B]'s. */
        inline fun <reified B : ViewBinding> getBindingOrNull(): B? {
            (viewBinding as? B)?.let { return it }
            return try {
                (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }
            } catch (e: Exception) {
                null
            }
        }
    }
}
