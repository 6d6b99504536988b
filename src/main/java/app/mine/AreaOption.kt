package app.mine

/**
 * 区域选项
 */
data class AreaOption(
    val code: String,
    val name: String
)
