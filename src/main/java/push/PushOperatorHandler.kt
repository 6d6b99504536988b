/*
 * Logs JPush alias, tag check, tag and mobile number operation results under the JIGUANG tag,
 * ignoring the context. One lazily created instance is shared through getInstance.
 */
package push

import android.content.Context
import app.util2.Logger2
import cn.jpush.android.api.JPushMessage

// 极光别名、标签、手机号操作结果
class PushOperatorHandler private constructor() {
    fun onAliasOperatorResult(context: Context, message: JPushMessage?) = log("alias", message)
    fun onCheckTagOperatorResult(context: Context, message: JPushMessage?) = log("checkTag", message)
    fun onTagOperatorResult(context: Context, message: JPushMessage?) = log("tag", message)
    fun onMobileNumberOperatorResult(context: Context, message: JPushMessage?) = log("mobile", message)

    private fun log(op: String, message: JPushMessage?) = Logger2.i("JIGUANG", "[$op] $message")

    companion object {
        private val handler by lazy { PushOperatorHandler() }

        @JvmStatic
        fun getInstance() = handler
    }
}
