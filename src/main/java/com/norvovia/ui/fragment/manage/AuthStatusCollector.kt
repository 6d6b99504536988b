/*
 * Draws the merchant certification banner on ManageHomeFragment from each manager-info emission.
 * The status string picks the banner's background, icon, title, subtitle text and subtitle colour
 * inside the llCertification view. Status "1", null info and any unrecognised status hide the
 * banner instead. The collector writes straight into the fragment's binding, so it depends on that
 * binding being available whenever emit runs.
 */
package com.norvovia.ui.fragment.manage

import android.graphics.Color
import com.norvovia.R
import com.norvovia.bean.BusinessManagerInfoBean
import kotlinx.coroutines.flow.FlowCollector
import app.util.setViewVisible

class AuthStatusCollector(
    private val fragment: ManageHomeFragment
) : FlowCollector<BusinessManagerInfoBean?> {

    override suspend fun emit(value: BusinessManagerInfoBean?) {
        // A null value makes value?.status null, which lands in the else branch just like any
        // status other than "-1", "0", "2" or "1".
        when (value?.status) {

            "-1" -> {//未认证
                // Each visible state sets background, visibility, icon, both texts and the
                // subtitle colour again. That way a switch between states carries nothing over
                // from the previous one.
                fragment.binding.llCertification.root.setBackgroundResource(R.drawable.bg_merchant_auth_hint)
                fragment.binding.llCertification.root.setViewVisible(true)
                fragment.binding.llCertification.ivMerchantAuthAvatar.setImageResource(R.mipmap.icon_certification)
                fragment.binding.llCertification.tvMerchantAuthTitle.text = "认证成为店长"
                fragment.binding.llCertification.tvMerchantAuthSubtitle.text = "解锁加盟项目 · 邀请好友 · 工作台"
                fragment.binding.llCertification.tvMerchantAuthSubtitle.setTextColor(Color.parseColor("#202124"))
                fragment.binding.llCertification.ivMerchantAuthAvatar.setImageResource(R.mipmap.iv_merchant_auth)
            }

            "0" -> {//审核中
                fragment.binding.llCertification.root.setBackgroundResource(R.drawable.bg_merchant_auth_progress)
                fragment.binding.llCertification.root.setViewVisible(true)
                fragment.binding.llCertification.ivMerchantAuthAvatar.setImageResource(R.mipmap.icon_certification_progress)
                fragment.binding.llCertification.tvMerchantAuthTitle.text = "认证审核中"
                fragment.binding.llCertification.tvMerchantAuthSubtitle.text = "通常 1-2 个工作日内完成审核"
                fragment.binding.llCertification.tvMerchantAuthSubtitle.setTextColor(Color.parseColor("#CC8600"))
                fragment.binding.llCertification.ivMerchantAuthAvatar.setImageResource(R.mipmap.iv_merchant_auth_progress)
            }

            "2" -> {//认证失败
                fragment.binding.llCertification.root.setBackgroundResource(R.drawable.bg_merchant_auth_failure)
                fragment.binding.llCertification.root.setViewVisible(true)
                fragment.binding.llCertification.ivMerchantAuthAvatar.setImageResource(R.mipmap.icon_certification_failed)
                fragment.binding.llCertification.tvMerchantAuthTitle.text = "认证未通过"
                // Shows the audit remark when one is present; if auditRemark is null, the subtitle
                // falls back to the fixed literal below.
                fragment.binding.llCertification.tvMerchantAuthSubtitle.text = value?.auditRemark
                    ?: "哈哈哈都好低哦艾佛弟哦撒放假哦手机佛父爱哦时代峰峻哦i撒娇佛ID撒娇佛is放假啊都送if就哦if就哦i啊啊就哦死对方"
                fragment.binding.llCertification.tvMerchantAuthSubtitle.setTextColor(Color.parseColor("#FF4444"))
                fragment.binding.llCertification.ivMerchantAuthAvatar.setImageResource(R.mipmap.iv_merchant_auth_failure)
            }


            "1" -> {
                // Status "1" only hides the banner. Hiding needs no reset, because every visible
                // state sets all its fields again when shown.
                fragment.binding.llCertification.root.setViewVisible(false)
            }

            else -> {
                fragment.binding.llCertification.root.setViewVisible(false)
            }
        }
    }
}
