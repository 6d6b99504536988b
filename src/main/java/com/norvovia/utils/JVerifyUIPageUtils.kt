/*
 * Configures the one-key phone login authorization page of the JVerification SDK and reports
 * whether that login can be used. setCustomUIWithConfig builds a JVerifyUIConfig from resource
 * values, then passes the builder through addCustomViewOtherPhones, which may append an "other
 * phone number" button, and finally applies the built config to the SDK. isCanPhoneLogin checks
 * the SDK's environment support and its init status. The object holds no state beyond the log tag.
 */
package com.norvovia.utils

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import app.core.AppInitializer
import app.util.resolveColorStateList
import app.util2.Logger2
import app.util2.VzanSPUtils
import display.DensityUtils

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

import com.norvovia.R

/**
 * Description :极光一键登录UI设置工具类 <br>
 */
object JVerifyUIPageUtils {

    /**
     * Prefix for every Logger2 entry written by this object.
     */
    private val TAG = "JVerifyUIPageUtils ==>"

    /**
     * 其他手机号登录
     * 审核版本且渠道在列表中时不添加该按钮
     */
    private fun addCustomViewOtherPhones(
        builder: JVerifyUIConfig.Builder,
        activity: Activity
    ): JVerifyUIConfig.Builder {
        // A finishing activity gets no custom view, and the builder is returned unchanged.
        if (activity.isFinishing)
            return builder
        val isAuditVersion = VzanSPUtils.isAuditVersion()
        Logger2.log(
            TAG,
            "addCustomViewOtherPhones isAuditVersion = " + isAuditVersion +
                " 需要隐藏手机号的渠道： vivo、oppo、xiaomi、yingyongbao、huawei、honor UMChannelName = " +
                AppInitUtils.getUMChannelName()
        )
        // In an audit version, the channel name is matched as a substring of the joined channel
        // string, not as an exact list item. On a match, the builder is returned without the extra
        // button.
        if (VzanSPUtils.isAuditVersion() &&
            "vivo、oppo、xiaomi、yingyongbao、huawei、honor".contains(AppInitUtils.getUMChannelName())
        ) {
            return builder
        }
        // The button is a plain TextView styled like the login button, because the SDK takes
        // custom views rather than a second login button.
        val mTxtWelcom: TextView = TextView(activity)
        mTxtWelcom.setText("其他手机号登录")
        mTxtWelcom.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        mTxtWelcom.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        // TextView.textSize is read in sp, so the integer resource is used directly as the sp
        // value, with no conversion.
        mTxtWelcom.textSize =
            activity.resources.getInteger(R.integer.jiguang_phone_login_log_btn_text_size).toFloat()
        mTxtWelcom.gravity = Gravity.CENTER
        mTxtWelcom.setTextColor(resolveColorStateList(R.color.btn_main_color))
        mTxtWelcom.setBackgroundResource(R.drawable.shape_jiguang_other_phone_bg)
        // The width and height reuse the same integer resources as the SDK login button, converted
        // here from dp to px. This makes the two buttons the same size.
        val layoutParamsTxt = RelativeLayout.LayoutParams(
            DensityUtils.dp2px(
                activity.resources
                    .getInteger(R.integer.jiguang_phone_login_log_btn_width)
            ),
            DensityUtils.dp2px(
                activity.resources
                    .getInteger(R.integer.jiguang_phone_login_log_btn_height)
            )
        )
        // The top margin is measured from the top of the RelativeLayout that hosts the view. It is
        // kept in its own resource so it can be tuned apart from the login button's offset.
        layoutParamsTxt.topMargin = DensityUtils.dp2px(
            activity.resources.getInteger(R.integer.jiguang_phone_login_other_phone_btn_y)
        )
        // The button is centered horizontally so it lines up with the centered SDK login button.
        layoutParamsTxt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        mTxtWelcom.setLayoutParams(layoutParamsTxt)
        // The listener keeps a reference to the activity passed in and uses it later, when the
        // user taps the button.
        builder.addCustomView(
            mTxtWelcom, false,
            JVerifyUIClickCallback { context, view ->
                Logger2.log(TAG, "addCustomViewOtherPhones onClicked")
                // Tapping the button leaves one-key login for the regular login screen.
                IntentUtils.startLoginActivity(activity)
            })

        return builder
    }

    /**
     * 是否能进行一键登录
     */
    fun isCanPhoneLogin(): Boolean {
        // Both conditions must hold: the environment must support verification and the SDK must
        // have finished init. If the first check fails, false is returned without reading the init
        // status.
        if (JVerificationInterface.checkVerifyEnable(AppInitializer.getAppContext())) {
            val isInitSuccess = JVerificationInterface.isInitSuccess();
            Logger2.log(
                TAG,
                "isCanPhoneLogin " + isInitSuccess + " checkVerifyEnable = ${JVerificationInterface.checkVerifyEnable(
                    AppInitializer.getAppContext()
                )} isInitSuccess = ${JVerificationInterface.isInitSuccess()}"
            )
            // The result depends only on the init status, since the enable check passed above.
            return isInitSuccess
        }
        return false
    }

    /**
     * 登录页面UI处理
     */
    fun setCustomUIWithConfig(act: Activity) {
        // A finishing activity gets no config, and the SDK UI is left as it was.
        if (act.isFinishing)
            return
        // Offsets, sizes and colors are given to the builder as raw integer resources, with no
        // dp2px step, so they are in the builder's own units. Colors are also stored as integer
        // resources, not color resources.
        var builder = JVerifyUIConfig.Builder()
            .setAuthBGImgPath("icon_logo_jiguang_phone_login_bg") // 授权页背景图设置
            // 状态栏
            .setStatusBarTransparent(true) // 状态栏是否透明
            // 隐藏授权页面导航栏
            .setNavHidden(true)
            // Logo
            .setLogoImgPath("icon_logo_jiguang_phone_login") // logo图标名称
            .setLogoOffsetY(
                act.resources.getInteger(R.integer.jiguang_phone_login_logo_y)
            )    //logo的y偏移
            .setLogoWidth(
                act.resources.getInteger(R.integer.jiguang_phone_login_logo_width)
            )  // logo宽度
            .setLogoHeight(
                act.resources.getInteger(R.integer.jiguang_phone_login_logo_height)
            )  // logo高度
            // 电话号码
            .setNumberColor(
                act.resources.getInteger(R.integer.jiguang_phone_login_number_color)
            )   //电话号码字体颜色

            .setNumberSize(
                act.resources.getInteger(R.integer.jiguang_phone_login_number_size)
            )  //电话号码字体大小

            .setNumFieldOffsetY(
                act.resources.getInteger(R.integer.jiguang_phone_login_number_y)
            )

            // 登录
            .setSloganTextColor(
                act.resources.getInteger(R.integer.jiguang_phone_login_slogan_text_color)
            )  //slogan字体颜色
            .setSloganTextSize(
                act.resources.getInteger(R.integer.jiguang_phone_login_slogan_text_size)
            )  //slogan字体大小
            .setSloganOffsetY(
                act.resources.getInteger(R.integer.jiguang_phone_login_slogan_y)
            )
            .setLogBtnText(act.resources.getString(R.string.jiguang_phone_login_log_btn_text))
            .setLogBtnTextColor(
                act.resources.getInteger(R.integer.jiguang_phone_login_log_btn_text_color)
            )  // 登录按钮文字颜色
            .setLogBtnImgPath(act.resources.getString(R.string.jiguang_phone_login_btn_img_path)) // 登录按钮图片

            .setLogBtnTextSize(
                act.resources.getInteger(R.integer.jiguang_phone_login_log_btn_text_size)
            )  //登录按钮字体大小

            .setLogBtnOffsetY(
                act.resources.getInteger(R.integer.jiguang_phone_login_log_btn_y)
            )

            .setLogBtnWidth(
                act.resources.getInteger(R.integer.jiguang_phone_login_log_btn_width)
            )
            .setLogBtnHeight(
                act.resources.getInteger(R.integer.jiguang_phone_login_log_btn_height)
            )

            .setCheckedImgPath(act.resources.getString(R.string.jiguang_phone_login_checked_img_path))
            .setUncheckedImgPath(act.resources.getString(R.string.jiguang_phone_login_unchecked_img_path))
            // 隐私条款
            .setPrivacyCheckboxSize(
                act.resources.getInteger(R.integer.jiguang_phone_login_checkbox_size)
            )  // 设置checkbox大小

            .setPrivacyCheckboxInCenter(true) // 设置checkbox居中
            .setPrivacyText("同意该《", "》")    // 设置隐私条款文字前后描述

            .setPrivacyTextSize(
                act.resources.getInteger(R.integer.jiguang_phone_login_privacy_text_size)
            )     // 描述字体大小

            .setPrivacyNameAndUrlBeanList(
                mutableListOf(
                    PrivacyBean(
                        "用户协议",
                        "https://portal.example/live/page/protocol?id=com.example.player&type=userAgreement",
                        "》和《",
                    ),
                    PrivacyBean(
                        "隐私政策",
                        "https://portal.example/live/page/protocol?id=com.example.player&type=privacyAgreement",
                        "》及《"
                    ),
                )
            ) // 设置隐私条款，第一个为协议名称，第二个为协议网址
            .setAppPrivacyColor(
                AppInitializer.getAppContext().getColor(R.color.tab_text_color),
                AppInitializer.getAppContext().getColor(R.color.colorAccent)
            )
            .setPrivacyMarginL(
                act.resources.getInteger(R.integer.jiguang_phone_login_privacy_margin_left)
            )
            .setPrivacyMarginR(
                act.resources.getInteger(R.integer.jiguang_phone_login_privacy_margin_right)
            )
            .setPrivacyMarginB(
                act.resources.getInteger(R.integer.jiguang_phone_login_privacy_margin_bottom)
            )

        // The custom button is added last, after all standard builder settings. The builder is
        // reassigned because the helper may return it with or without the extra view.
        builder = addCustomViewOtherPhones(builder, act)

        // The config is built only once the optional button is attached, so the view is included
        // in what the SDK receives.
        JVerificationInterface.setCustomUIWithConfig(builder.build())
    }
}
