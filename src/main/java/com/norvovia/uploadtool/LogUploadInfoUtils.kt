/*
 * Builds a log record from an event type, a message and the stored nickname and id from
 * VzanSPUtils, then hands it to VZanSDKRecordsLogUtils.doRecordsLogSync only while
 * VzanSPUtils.isDebugWebActive() returns true. When that check is false, the record is still built
 * and then dropped. The one-message uploadInfo forwards to the four-argument overload with topic
 * "0" and zbId 0. uploadStatistInfo goes through createStaticDataBean instead, so its record also
 * carries topic, play-type and stream fields.
 */
package com.norvovia.uploadtool

import app.util2.VzanSPUtils

/**
 * 日志数据上报工具
 */
object LogUploadInfoUtils {
    /**
     * 上报
     */
    @JvmStatic
    fun uploadInfo(eventType: Int, msg: String?) {
        // Records from this overload carry "tpId=0" inside the nickname string and a zbId of 0.
        uploadInfo(eventType, "0", 0, msg)
    }

    /**
     * 统计日志上报
     */
    fun uploadStatistInfo(
        eventType: Int,
        topId: String,
        zbId: Long,
        isTopic: Int,
        playType: Int,
        streamId: String,
        msg: String?
    ) {
        val userName = VzanSPUtils.getNickname()
        val userId = VzanSPUtils.getId()
        // liveStatus is fixed at "-100" and ip is empty; inside the info bean only msg comes from
        // the caller, and every other slot is zero, empty or an empty list.
        val log = VZanSDKLogBean.createStaticDataBean(
            eventType,
            "-100",
            VZanSDKLogInfoVideoBean(
                0,
                0,
                "",
                0,
                "",
                msg,
                "",
                "",
                emptyList(),
            ),
            userName,
            userId,
            "",
            topId,
            zbId,
            isTopic,
            playType,
            streamId
        )
        if (VzanSPUtils.isDebugWebActive()) {
            // The record is filed under "0" rather than topId, unlike the four-argument uploadInfo
            // below.
            VZanSDKRecordsLogUtils.doRecordsLogSync("0", userId, log)
        }
    }

    @JvmStatic
    fun uploadInfo(eventType: Int, topId: String, zbId: Long, msg: String?) {
        val userName = VzanSPUtils.getNickname()
        val userId = VzanSPUtils.getId()
        val log = VZanSDKLogBean.createDataBean(
            eventType,
            "-100",
            VZanSDKLogInfoVideoBean(
                0,
                0,
                "",
                0,
                "",
                msg,
                "",
                "",
                emptyList(),
            ),
            userName,
            userId,
            "",
            topId,
            zbId
        )
        if (VzanSPUtils.isDebugWebActive()) {
            // Here the caller's topId is used as the first argument, so "0" appears only when the
            // short overload forwarded it.
            VZanSDKRecordsLogUtils.doRecordsLogSync(topId, userId, log)
        }
    }
}
