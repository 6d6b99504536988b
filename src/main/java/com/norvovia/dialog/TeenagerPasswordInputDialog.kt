/*
 * Shows a dialog that switches teen mode on or off behind a password held by TeenModeManager.
 * initView sets the title, body and button text from the current mode. The confirm click runs
 * onSubmitClick, which checks the entered text, flips the mode, stores the password and closes the
 * dialog.
 */
package com.norvovia.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.Toaster
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.databinding.DialogTeengerPassWordInputBinding
import com.norvovia.utils.TeenModeManager

class TeenagerPasswordInputDialog : BaseFragmentDialog<DialogTeengerPassWordInputBinding>() {

    private companion object {
        private fun onSubmitClick(
            dialog: TeenagerPasswordInputDialog,
            it: View
        ) {
            val pwd = dialog.binding.etContent.text.toString().trim()
            // Trimmed input shorter than 6 characters is rejected with a toast, and the dialog
            // stays open. Input of 6 or more characters passes this check.
            if (pwd.isEmpty() || pwd.length < 6) {
                Toaster.showShort("请求输入6位数密码")
                return
            }
            // When a password is already stored, the input must match it before anything changes.
            // On a mismatch, both the mode and the stored password stay as they are.
            if (TeenModeManager.getPassword().isNotEmpty()) {
                val pw =
                    TeenModeManager.verifyPassword(pwd)
                if (pw) {
                    // Sets the mode to the opposite of its current state, so this one path both
                    // turns the mode on and turns it off.
                    TeenModeManager.setTeenModeEnabled(
                        !TeenModeManager.isTeenModeEnabled()
                    )
                    TeenModeManager.setPassword(pwd)
                    dialog.dismissSafely()
                } else {
                    Toaster.showShort("密码输入错误")
                    return
                }
            } else {
                // 尚未设置密码时，输入的密码直接作为新密码
                TeenModeManager.setTeenModeEnabled(
                    !TeenModeManager.isTeenModeEnabled()
                )
                TeenModeManager.setPassword(pwd)
                dialog.dismissSafely()
            }
        }
    }

    override fun initData() {
        binding.btnConfirm.setOnClickListener {
            onSubmitClick(this, it)
        }
    }

    override fun initView() {

        // The texts reflect the state when the view is built. Each successful submit dismisses the
        // dialog, so the texts never need refreshing after a toggle.
        if (TeenModeManager.isTeenModeEnabled()) {
            binding.tvTitle.text = "当前青少年模式/未成年模式已开启"
            binding.tvContent.text = "青少年模式开启将无法观看话题直播"
            binding.btnConfirm.text = "关闭"
        } else {
            binding.tvTitle.text = "当前青少年模式/未成年模式已关闭"
            binding.tvContent.text = "青少年模式关闭将可以正常观看话题直播"
            binding.btnConfirm.text = "开启"
        }

    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogTeengerPassWordInputBinding {
        return DialogTeengerPassWordInputBinding.inflate(inflater, container, false)
    }

}
