package app.ui.common

/**
 * 回调接口，用于比较新旧Item的变化
 */
interface DiffItemCallback {
    /**
     * 判断两个item是否代表同一个数据
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return 如果是同一个数据返回true
     */
    fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    /**
     * 判断两个item的内容是否相同
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return 如果内容相同返回true
     */
    fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    /**
     * 获取变化的payload
     * @param oldItem 旧数据
     * @param newItem 新数据
     * @return payload对象，默认返回null
     */
    fun getChangePayload(oldItem: Any, newItem: Any): Any? = null

    /**
     * 默认实现
     */
    companion object : DiffItemCallback
}
