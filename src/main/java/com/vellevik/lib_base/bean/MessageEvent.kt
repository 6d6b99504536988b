/*
 * Generic event made of an integer code, an optional typed payload and text that defaults to
 * empty; the companion defines the code values that tell events apart.
 */
package com.vellevik.lib_base.bean

/**
 * 消息传递事件
 *
 * @param code 标志
 * @param content 内容
 */
data class MessageEvent<T>(
    val code: Int,
    val data: T? = null,
    val content: String? = ""
) {
    companion object {
        const val POST_MSG_TYPE_JPUSH_BUTTON: Int = 0x0000A020
        const val POST_MSG_Refresh_token: Int = 0x000A0003
        const val POST_MSG_LoginByOther_Device: Int = 0x000A0004
        const val POST_MSG_REFRESH_WE: Int = 0x000A0006
        const val POST_MSG_REFRESH_HOME: Int = 0x000A0007
        const val POST_MSG_REFRESH_HOME_CURRENT: Int = 0x000A0008
        const val POST_MSG_OPEN_H5: Int = 0x000A0009
        const val POST_MSG_CHANGE_TAB: Int = 0x000A0011
        const val POST_MSG_NEW_INSPIRATION: Int = 0x000A0010

        const val POST_H5_TO_BIND_PROXY_SUCCESS: Int = 0x000A0012

        const val POST_MSG_REFRESH_HOME_NATIVE: Int = 0x000A0013

        /**
         * These response and login codes share the 0x000A00xx range with the message codes above,
         * so a new code must avoid every listed value.
         */
        const val CODE_WX_ON_RESP: Int = 0x000A0001
        const val CODE_ALIPAY_ON_RESP: Int = 0x000A0002
        const val CODE_WX_LOGIN: Int = 0x000A0005

        /**
         * Slider validation results use the small values 2 and 3, outside that range.
         */
        const val CODE_SLIDER_VALIDATION_SUCCESS = 2
        const val CODE_SLIDER_VALIDATION_ERROR = 3
    }
}
