/*
 * Copies a CookieBean from the base library into an immutable value with camelCase properties,
 * then flattens that value into a string-keyed map. The usual path is from(bean) followed by
 * toMap(). Neither step keeps state, so each instance can be converted any number of times. Every
 * property is nullable, so a missing source value is carried through as null and never rejected.
 */
package com.norvovia.flutter.model

import com.vellevik.lib_base.bean.CookieBean

/**
 * Holds 22 string and 4 boolean properties, all nullable; data-class equality and copy cover every
 * one of them.
 */
data class FlutterCookieBean(
    val id: String?,
    val userId: String?,
    val nickname: String?,
    val zbId: String?,
    val headimgurl: String?,
    val key: String?,
    val value: String?,
    val domain: String?,
    val encryId: String?,
    val openid: String?,
    val unionid: String?,
    val province: String?,
    val country: String?,
    val city: String?,
    val accUid: String?,
    val accessToken: String?,
    val domainUrl: String?,
    val serverUrl: String?,
    val phone: String?,
    val authorization: String?,
    val roles: String?,
    val ucId: String?,
    val hasAccount: Boolean?,
    val allowMultiAccount: Boolean?,
    val needWechatAuth: Boolean?,
    val needChangeUserInfo: Boolean?
) {
    companion object {
        /**
         * Copies field by field with no defaults or checks. Only acc_uid, access_token and uc_id
         * change name, becoming accUid, accessToken and ucId.
         */
        fun from(bean: CookieBean): FlutterCookieBean {
            return FlutterCookieBean(
                id = bean.id,
                userId = bean.userId,
                nickname = bean.nickname,
                zbId = bean.zbId,
                headimgurl = bean.headimgurl,
                key = bean.key,
                value = bean.value,
                domain = bean.domain,
                encryId = bean.encryId,
                openid = bean.openid,
                unionid = bean.unionid,
                province = bean.province,
                country = bean.country,
                city = bean.city,
                accUid = bean.acc_uid,
                accessToken = bean.access_token,
                domainUrl = bean.domainUrl,
                serverUrl = bean.serverUrl,
                phone = bean.phone,
                authorization = bean.authorization,
                roles = bean.roles,
                ucId = bean.uc_id,
                hasAccount = bean.hasAccount,
                allowMultiAccount = bean.allowMultiAccount,
                needWechatAuth = bean.needWechatAuth,
                needChangeUserInfo = bean.needChangeUserInfo,
            )
        }
    }

    /**
     * Always yields all 26 keys, with null values included. Key spelling mixes three styles:
     * capitalised (Id, UserId, EncryId, DomainUrl, ServerUrl, Roles), snake_case (acc_uid,
     * access_token, uc_id) and plain names. Any consumer reading these keys depends on these exact
     * strings.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "Id" to id,
            "UserId" to userId,
            "nickname" to nickname,
            "zbId" to zbId,
            "headimgurl" to headimgurl,
            "key" to key,
            "value" to value,
            "domain" to domain,
            "EncryId" to encryId,
            "openid" to openid,
            "unionid" to unionid,
            "province" to province,
            "country" to country,
            "city" to city,
            "acc_uid" to accUid,
            "access_token" to accessToken,
            "DomainUrl" to domainUrl,
            "ServerUrl" to serverUrl,
            "phone" to phone,
            "authorization" to authorization,
            "Roles" to roles,
            "uc_id" to ucId,
            "hasAccount" to hasAccount,
            "allowMultiAccount" to allowMultiAccount,
            "needWechatAuth" to needWechatAuth,
            "needChangeUserInfo" to needChangeUserInfo
        )
    }
}
