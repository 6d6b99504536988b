/*
 * Runs a one-tap phone number login through the JVerification SDK and routes the user onward based
 * on the view model's results. initView starts the SDK authorization, whose result comes back
 * through a weakly held listener into onJIGUANGLogin, which passes the token to
 * LoginViewModel.loginWithToken and keeps it for later retries. Two flows then pick the next
 * screen: cookieState leads home, through a WeChat authorization dialog first, or to an invite
 * relation check, and inviteRelationFlow leads to invitation code binding or home. When phone
 * login is unavailable, initData sends the user to the regular login screen.
 */
package com.norvovia.ui.fragment

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util.getColor2
import app.util.loadString
import app.util2.ActivityManager2
import app.util2.VzanSPUtils
import app.util2.Logger2
import app.util2.SpanStyler
import app.dialog.WechatLoginDialog
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.VerifyListener
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.R
import com.norvovia.databinding.FragmentGuidancePhoneBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.BindInvitationCodeActivity
import com.norvovia.ui.login.GuidanceActivity
import com.norvovia.ui.login.LoginActivity
import com.norvovia.utils.ClusterType
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JVerifyUIPageUtils
import com.norvovia.utils.JiGuangLoginUtils
import com.norvovia.viewmodel.LoginViewModel
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference

class GuidancePhoneFragment : BaseFragment<LoginViewModel, FragmentGuidancePhoneBinding>() {

    /**
     * Last token accepted in onJIGUANGLogin; reused when a later SDK result fails and by
     * onRetryClick.
     */
    var token: String? = null
        private set
    private val mCanPhoneLogin: Boolean by lazy { JVerifyUIPageUtils.isCanPhoneLogin() }
    val highlightText by lazy {
        loadString(R.string.login_phone_wechat_authorization_tip_content_highlight)
    }
    val highlightColor by lazy {
        getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color)
    }

    private class VerifyResultListener(
        fragment: GuidancePhoneFragment
    ) : VerifyListener {
        /**
         * The SDK holds the listener, so only a weak reference to the fragment is kept; if the
         * fragment has been collected, the result is dropped.
         */
        private val fragmentRef: WeakReference<GuidancePhoneFragment> =
            WeakReference(fragment)

        override fun onResult(
            code: Int,
            content: String?,
            operatorName: String?,
            extras: JSONObject?
        ) {
            val fragment = fragmentRef.get() ?: return
            fragment.onJIGUANGLogin(code, content)
        }
    }

    private val mVerifyListener by lazy { VerifyResultListener(this) }

    val agreementText: SpannableStringBuilder by lazy {
        val spannableString = SpannableStringBuilder(
            loadString(R.string.login_phone_wechat_authorization_tip_content)
        )
        // Case-sensitive search; if the highlight is missing, indexOf gives -1 and both span
        // bounds become 0, so nothing is coloured.
        val startIndexLeft = spannableString.indexOf(highlightText, 0, false)
        val endIndexLeft = startIndexLeft + highlightText.length

        SpanStyler.setForegroundColor(
            spannableString, highlightColor,
            if (startIndexLeft < 0) 0 else startIndexLeft, if (startIndexLeft < 0) 0 else endIndexLeft
        )

        spannableString
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentGuidancePhoneBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun initView() {
        // Nothing is started here without phone login; initData handles the redirect in that case.
        if (!mCanPhoneLogin) return

        startLoginAuth()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cookieState.collect {
                JiGuangLoginUtils.hideLoadingView()

                // When this cluster check matches, the cookie result is not inspected; the invite
                // relation query answers through inviteRelationFlow below.
                if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
                    viewModel.hasInviteRelation()
                    return@collect

                }
                // A null state only hides the loading view; a null needWechatAuth counts as not
                // needing authorization.
                if (it != null && it.needWechatAuth != true) {
                    activity?.let { act -> if (!act.isFinishing) IntentUtils.startHomeActivity(act) }
                    ActivityManager2.finishOtherActivities(HomeActivity::class.java)

                } else if (it?.needWechatAuth == true) {
                    // Home navigation follows this call whatever the dialog returns.
                    WechatLoginDialog.showAndAwait(agreementText)
                    activity?.let { act -> if (!act.isFinishing) IntentUtils.startHomeActivity(act) }
                    ActivityManager2.finishOtherActivities(HomeActivity::class.java)
                }
            }
        }
        // Collected on the fragment's own lifecycleScope rather than the view lifecycle, so it
        // keeps running until the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.inviteRelationFlow.collect { isAuthenticated ->
                if (!isAuthenticated) {
                    VzanSPUtils.setHasInviteRelation(false)
                    IntentUtils.startBindInvitationCodeActivity(requireActivity(), true)
                    ActivityManager2.finishOtherActivities(BindInvitationCodeActivity::class.java)
                } else {
                    VzanSPUtils.setHasInviteRelation(true)
                    activity?.let { act -> if (!act.isFinishing) IntentUtils.startHomeActivity(act) }
                    ActivityManager2.finishOtherActivities(HomeActivity::class.java)
                }
            }
        }
    }

    /**
     * Scoping the view model to the activity lets the host activity and its other fragments share
     * this LoginViewModel.
     */
    override fun getViewModelStoreOwner(): FragmentActivity {
        return requireActivity()
    }

    override fun initData() {
        if (!mCanPhoneLogin) {
            activity?.takeIf { !it.isFinishing }?.let {
                IntentUtils.startLoginActivity(it)
                it.finish()
            }
        }
    }

    fun onJIGUANGLogin(code: Int?, result: String?) {
        Logger2.e("onJIGUANGLogin code:$code")
        // Only code 6000 with non-empty content counts as a fresh token; any other result reuses
        // the stored token if there is one.
        if (code == 6000 && !result.isNullOrEmpty()) {
            token = result
            viewLifecycleOwner.lifecycleScope.launch { viewModel.loginWithToken(result) }
        } else {
            // fall back to the last token received, if any
            if (!token.isNullOrEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch { viewModel.loginWithToken(token!!) }
            } else {
                // With no token at all, the user goes to the regular login screen and the other
                // activities are closed.
                IntentUtils.startLoginActivity(requireActivity())
                ActivityManager2.finishOtherActivities(LoginActivity::class.java)
            }
        }
    }


    fun onRetryClick() {
        // Does nothing until a token has been received.
        if (token != null) viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginWithToken(token!!)
        }
    }

    fun startLoginAuth() {
        activity?.takeIf { !it.isFinishing }?.let {
            JVerifyUIPageUtils.setCustomUIWithConfig(it)
            val settings = LoginSettings()
            // Auto-finish is turned off, so the SDK does not close its login page on its own when
            // the result arrives.
            settings.setAutoFinish(false)
            JVerificationInterface.loginAuth(it, settings, mVerifyListener)
        }
    }

    companion object {

        /**
         * Retries login on the phone fragment that GuidanceActivity holds; does nothing if there
         * is none.
         */
        fun refreshFragment() {
            val fragment = GuidanceActivity.getPhoneFragment()
            fragment?.onRetryClick()
        }

    }
}
