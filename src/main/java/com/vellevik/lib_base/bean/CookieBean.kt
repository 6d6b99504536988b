/*
 * Holds fields returned with a login as mutable properties, with no behaviour of its own. Every
 * field starts null except hasAccount, which defaults to false, so readers must handle absent
 * values.
 */
package com.vellevik.lib_base.bean

class CookieBean {
    var id: String? = null
    var userId: String? = null
    var nickname: String? = null
    var zbId: String? = null
    var headimgurl: String? = null
    var key: String? = null
    var value: String? = null
    var domain: String? = null
    var encryId: String? = null
    var openid: String? = null
    var unionid: String? = null
    var province: String? = null
    var country: String? = null
    var city: String? = null
    var acc_uid: String? = null
    var access_token: String? = null
    var domainUrl: String? = null
    var serverUrl: String? = null
    var phone: String? = null
    var authorization: String? = null
    var roles: String? = null
    var uc_id: String? = null
    var hasAccount: Boolean = false
    var allowMultiAccount: Boolean? = null
    var needWechatAuth: Boolean? = null
    var needChangeUserInfo: Boolean? = null
    var firstZBID: String? = null
}
