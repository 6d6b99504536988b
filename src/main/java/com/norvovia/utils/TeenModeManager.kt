/*
 * Stores the teen mode flag and its password in shared preferences through PrefsHelper. Topic
 * visibility simply mirrors the flag, and password checks compare against the stored string.
 */
package com.norvovia.utils

import app.util2.PrefsHelper

object TeenModeManager {
    // 检查是否已开启青少年模式
    fun isTeenModeEnabled(): Boolean {
        return PrefsHelper.getBoolean("is_enabled", false)
    }

    // 话题展示状态与青少年模式开启状态一致
    fun isTopicShow(): Boolean {
        return isTeenModeEnabled()
    }

    // 保存青少年模式状态
    fun setTeenModeEnabled(enabled: Boolean) {
        PrefsHelper.putBoolean("is_enabled",enabled)
    }
    fun setPassword(password: String) {

        PrefsHelper.putString("TeenModePassword",password)
    }

    fun getPassword(): String {
        return PrefsHelper.getString("TeenModePassword","")
    }

    /**
     * This is an exact string comparison with the stored value, which defaults to empty when
     * nothing is saved.
     */
    fun verifyPassword(inputPassword: String): Boolean {
        return inputPassword == getPassword()
    }
}
