/*
 * Provides visibility helpers that tolerate a null View, click listeners that drop rapid taps or
 * count repeated taps, and soft-keyboard calls. Visibility setters and checks on a null receiver
 * do nothing or return false. Each click helper installs one OnClickListener, which replaces any
 * earlier one, and keeps its timing state inside that listener.
 */
package app.util

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.core.AppInitializer

fun View?.setInvisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.setViewVisible(visible: Boolean) {
    if (visible) {
        showView()
    } else {
        hideView()
    }
}

fun View?.showView() {
    this?.visibility = View.VISIBLE
}

fun View?.hideView() {
    this?.visibility = View.GONE
}

fun View?.hideViewSafely() {
    this?.visibility = View.GONE
}

fun View?.isVisible(): Boolean = this?.visibility == View.VISIBLE
fun View?.isGone(): Boolean = this?.visibility == View.GONE
fun View?.isInvisible(): Boolean = this?.visibility == View.INVISIBLE

/**
 * 扩展函数：设置 View 的防快速重复点击监听器
 * @param debounceDuration 防抖时长（毫秒）
 * @param onClick 点击回调
 */
fun View.setDebouncedClickListener(
    debounceDuration: Long = 500L,
    onClick: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        // Starts at zero, so the first click passes.
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // With 500 ms, clicks at 1000 and 1400 run only the first, and a click at 1600 runs
            // because 600 exceeds 500.
            if (now - lastClickTime > debounceDuration) {
                lastClickTime = now
                onClick(v)
            }
        }
    })
}

fun View.setMultiClickListener(
    clickNum: Int = 5,
    duration: Long = 2000L,
    onMultiClick: () -> Unit
) {
    // 定义一个数组，用来存储点击事件的时间戳
    val timer = LongArray(clickNum) // 根据参数决定数组的大小

    // 使用 setOnClickListener 方法，实现监听器
    setOnClickListener { view ->
        // 将数组中的元素向前移动一个位置
        System.arraycopy(timer, 1, timer, 0, timer.size - 1)
        // 将最后一个元素赋值为当前时刻的开机时间
        timer[timer.size - 1] = SystemClock.uptimeMillis()
        // 判断数组中的第一个和最后一个元素的差值是否小于等于指定的时间
        if (timer[timer.size - 1] - timer[0] <= duration) {
            // 执行自定义的操作
            onMultiClick() // 调用传入的 lambda 函数
            // 将数组清空，避免重复执行
            timer.fill(0L)
        }
    }
}


/* ------------------------------- 键盘过程  ------------------------- */
/**EditText 弹出键盘*/
fun EditText.showKeyboard() {
    requestFocus() // 进入页面edittext有光标
    // Looks up the input method service from the application context rather than from this view's
    // context.
    val imm = AppInitializer.getAppContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun View.hideKeyboard() {
    val imm = AppInitializer.getAppContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
