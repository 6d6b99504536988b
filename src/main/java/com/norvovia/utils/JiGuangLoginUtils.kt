/*
 * Lays a custom login screen over the one-click login page that the JiGuang verify SDK opens, and
 * drives the SDK's own hidden controls from it. The object's init block registers activity
 * lifecycle callbacks on the app context. When a CtLoginActivity or GenLoginAuthActivity is
 * created, an overlay binding is added to its decor view, and a coroutine polls the SDK's view
 * tree to copy its phone, description and policy texts into the overlay. A tap on the overlay's
 * login button clicks the SDK's own login control. When the page is destroyed, the overlay and the
 * polling job are removed.
 */
package com.norvovia.utils

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.core.AppInitializer
import app.lifecycle.SimpleActivityLifecycleCallbacks
import app.util.hideViewSafely
import app.util.showView
import app.util2.ActivityManager2
import app.util2.ClickGuard
import app.util2.Logger2
import app.util2.Toaster
import app.util2.VzanSPUtils
import cn.jiguang.verifysdk.CtLoginActivity
import com.bumptech.glide.Glide
import com.cmic.gen.sdk.view.GenLoginAuthActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityJiGuangLoginBinding
import com.norvovia.ui.fragment.GuidancePhoneFragment
import com.norvovia.ui.login.AppStartActivity
import com.norvovia.ui.login.GuidanceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object JiGuangLoginUtils {
    private const val TAG = "JiGuangLoginUtils===>"
    /**
     * Polling coroutine for the current SDK page; cancelled before a new one starts and when the
     * page is destroyed.
     */
    private var searchJob: Job? = null

    init {
        AppInitializer.getAppContext().registerActivityLifecycleCallbacks(object :
            SimpleActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                // Only the two SDK login activities get the overlay; every other activity passes
                // through untouched.
                if (activity is CtLoginActivity || activity is GenLoginAuthActivity) {
                    //初始化
                    initJiGuangLogin(activity, savedInstanceState)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                if (activity is CtLoginActivity || activity is GenLoginAuthActivity) {
                    // Order matters: the job is cancelled and the overlay detached before the
                    // app's start and guidance screens are finished.
                    cleanupCustomView()
                    ActivityManager2.finishActivity(AppStartActivity::class.java)
                    ActivityManager2.finishActivity(GuidanceActivity::class.java)
                }
            }
        })
    }

    /**
     * Empty on purpose: calling it forces the object to initialize, which runs the init block and
     * registers the callbacks, so it must be called before the SDK page opens.
     */
    fun init() {
    }

    /**
     * Safe to call when nothing is attached, since both the job and customView are null-checked.
     */
    private fun cleanupCustomView() {
        searchJob?.cancel()
        searchJob = null
        customView?.let {
            val parent = it.root.parent
            if (parent is ViewGroup) parent.removeView(it.root)
        }
        customView = null
    }

    /**
     * 勾选页面中带字符串标签的 CheckBox（跳过协议框）
     */
    internal fun enableCheckBoxChecked(view: View) {
        // Depth-first walk that skips descending into the view with id jiguang_login; the CheckBox
        // check below still runs for each visited node.
        if (view is ViewGroup && view.id != R.id.jiguang_login) {
            for (i in 0 until view.childCount) {
                enableCheckBoxChecked(view.getChildAt(i))
            }
        }

        // A CheckBox is checked only if its id is not cbPolicy and its tag is a String other than
        // "cbPolicy"; untagged boxes stay as they are.
        if (view is CheckBox && view.id != R.id.cbPolicy) {
            val tag = view.tag
            if (tag is String && tag != "cbPolicy") {
                view.isChecked = true
            }
        }
    }

    /**
     * 查找包含指定文本的 View
     */
    internal fun findViewByText(view: View, keyword: String): TextView? {
        Logger2.f(
            TAG, "findViewByText " +
                    "text = $keyword" +
                    " view = ${view::class.java.simpleName}"
        )
        // Returns the first match in depth-first order, so an earlier sibling subtree wins over a
        // later one.
        if (view is ViewGroup && view.id != R.id.jiguang_login) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                val result = findViewByText(child, keyword)
                if (result != null) return result
            }
        }

        // Side effect: every CheckBox the search reaches is checked and never matched, because
        // CheckBox extends TextView and this branch comes first.
        if (view is CheckBox) {
            view.isChecked = true
        } else if (view is TextView) {
            val str = view.text
            Logger2.f(TAG, "text = $keyword 找到文本 str = $str")
            if (str.contains(keyword)) return view
        }
        return null
    }

    /**
     * Binding of the overlay on the current SDK page; set during init and nulled on cleanup, so
     * holds at most one overlay.
     */
    var customView: ActivityJiGuangLoginBinding? = null


    private fun initJiGuangLogin(activity: Activity, savedInstanceState: Bundle?) {
        Logger2.f(
            TAG, "initJiGuangLogin " +
                    activity::class.java.simpleName
        )

        val decorView = activity.window.decorView as ViewGroup
        val activityJiGuangLoginBinding =
            ActivityJiGuangLoginBinding.inflate(LayoutInflater.from(activity)).also {
                customView = it
            }
        // 拓展自定义控件
        decorView.addView(activityJiGuangLoginBinding.root)

        // Filled by the polling loop below; stays null until the SDK's login text is found, and
        // until then the login button does nothing.
        var jiguangPhoneTextView: TextView? = null

        val appBasicSetting = VzanSPUtils.getAppBasicSetting()

        if (appBasicSetting.logo != null) {
            Logger2.i(TAG, "logo: ${appBasicSetting.logo}")
            customView?.let {
                Glide.with(it.root)
                    .load(appBasicSetting.logo)
                    .into(it.ivLogo)
            }
        }


        customView?.tvLogin?.setOnClickListener { //一键登陆
            if (ClickGuard.isFastClick()) return@setOnClickListener // 防抖检查
            val isChecked = customView?.cbPolicy?.isChecked == true
            if (!isChecked) {
                Toaster.showShort("请先阅读并勾选同意《用户协议》和《隐私协议》")
                return@setOnClickListener
            }

            // If the guidance screen already holds a phone number, that fragment is refreshed
            // instead of starting the SDK login.
            val sequence = GuidanceActivity.getPhone()
            if (sequence != null && sequence.isNotEmpty()) {
                GuidancePhoneFragment.refreshFragment()
                return@setOnClickListener
            }
            jiguangPhoneTextView?.let {
                val viewGroup = it.parent as? ViewGroup
                if (viewGroup != null) {
                    customView?.loadingView?.root.showView()
                    customView?.loadingView?.text?.text = "请稍后..."
                    // The SDK's clickable control is taken to be the parent of its login text; it
                    // is enabled and clicked programmatically, with the loading view shown until
                    // hideLoadingView is called.
                    viewGroup.isEnabled = true
                    viewGroup.performClick()
                }
            }
        }

        customView?.tvOtherLogin?.setOnClickListener { // 切换登陆方式
            if (ClickGuard.isFastClick()) return@setOnClickListener // 防抖检查
            IntentUtils.startLoginActivity(activity)
        }

        // Keeps the login button's selected look in step with the overlay's consent box.
        customView?.cbPolicy?.setOnCheckedChangeListener { _, isChecked ->
            customView?.tvLogin?.isSelected = isChecked
            customView?.tvLogin?.updateState()
        }

        // Empty listener so taps on the overlay background are consumed.
        customView?.rootContainer?.setOnClickListener {

        }

        customView?.tvPolicy?.movementMethod =
            LinkMovementMethod.getInstance() // 可点击，但无高亮
        customView?.tvPolicy?.highlightColor =
            Color.parseColor("#00000000") // 无文本被选中时的背景颜色（透明）


        // A second SDK page replaces the previous search, so only one poll runs at a time.
        searchJob?.cancel() // 取消旧的搜索任务
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                // 激活 CheckBox
                jiguangPhoneTextView = findViewByText(decorView, "一键登录") // 免密登录/本机号码一键登录
                // Picks the first text containing "****", which is shown in tvPhone.
                val jiguangPhone = findViewByText(decorView, "****")
                val jiguangDesc = findViewByText(decorView, "认证服务")
                val jiguangPolicy = findViewByText(decorView, "《隐私政策》")

                customView?.tvPhone?.text = jiguangPhone?.text
                customView?.tvDesc?.text = jiguangDesc?.text
                customView?.tvPolicy?.text = jiguangPolicy?.text

                Logger2.f(TAG, "jiguangPhoneTextView text = ${jiguangPhone?.text}")

                // 无论是否找到 View，继续激活所有 CheckBox
                enableCheckBoxChecked(decorView)
                // Resets the overlay's consent box after each pass, undoing any check set by the
                // searches above, so the user must tick it themselves.
                customView?.cbPolicy?.isChecked = false

                // 等待 500ms 后再判断是否已找到所需控件
                delay(500)
                // Loop ends only once both the login text and the "****" text are found; for
                // example, if the SDK page has not built them on the first pass, it retries every
                // 500 ms.
                if (jiguangPhoneTextView != null && jiguangPhone != null) {
                    break
                }
            }
        }
    }

    /**
     * Hides the loading view shown by the login click; does nothing when no overlay is attached.
     */
    fun hideLoadingView() {
        customView?.loadingView?.root.hideViewSafely()
    }
}
