/*
 * Manages notification channels for JPush pushes. It creates three high-importance channels in one
 * shared group, checks whether notifications and channels are on (with a device-maker-specific
 * path), opens system notification settings, and keeps JPush tags and alias in step with the
 * stored message settings. setTags is the main entry point. It builds tags from the saved
 * subscriptions and sets the alias. It then asks isChannelEnabled and may open the settings page
 * for getJPushChannelId on the top activity. The private msgChannelId cache is shared:
 * isJPushEnabled writes it, getJPushChannelId reads it first, and the xiaomi branch clears it, so
 * results depend on call order.
 */
package com.norvovia.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.provider.Settings
import android.util.Log
import app.core.AppInitializer
import app.util2.ActivityManager2
import app.util2.VzanSPUtils
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.Toaster
import cn.jpush.android.api.JPushInterface
import java.util.Locale

/**
 *极光通知管理工具
 */
object JPushNotificationUtils {
    /** 小米系统的通知渠道ID*/
    val XiaoMiChannelId = ""

    /** vivo系统的通知渠道ID*/
    val VivoChannelId = "1003"

    /** 极光自定义的通知渠道ID*/
    val JPChannelId = "JPush_3_7"

    /** 自定义的开播消息通知渠道ID*/
    val SubscribeNoticeChannelId = "SubscribeNoticeChannelId"

    /** 自定义的订单消息通知渠道ID*/
    val OrderNoticeChannelId = "OrderNoticeChannelId"

    /** 自定义的即时通讯消息通知渠道ID*/
    val IMNoticeChannelId = "NewChat"

    /**
     * Returns JPush's integer flag, and every caller here treats only 1 as enabled.
     */
    private fun isNotificationEnabled(): Int {
        return JPushInterface.isNotificationEnabled(AppInitializer.getAppContext())
    }

    /**
     * 打开系统通知设置
     */
    @JvmStatic
    fun openNewMsgSystemNotification(activity: Activity, channelId: String? = null) {
        // With no channel id, the app-level notification page is opened instead of a single
        // channel's page.
        if (null == channelId || channelId.isEmpty()) {
            Toaster.showShort("请允许通知")
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
            return
        }

        // The channel page is opened only for a channel that exists on this device; otherwise
        // nothing happens and no toast is shown.
        if (hasChannel(channelId)) {
            if (channelId == SubscribeNoticeChannelId) {
                Toaster.showIfNotNull("请允许开播消息通知")
            } else if (channelId == XiaoMiChannelId) {
                Toaster.showIfNotNull("请打开“直播通知”消息允许")
            }

            val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            activity.startActivity(intent)
        }
    }

    /**获取极光推送-消息-渠道ID*/
    fun getJPushChannelId(): String? {
        // A cached id is returned without scanning. For example, right after isJPushEnabled finds
        // the subscribe channel, this returns that channel's id.
        if (msgChannelId.isNotEmpty()) {
            return msgChannelId
        }
        // Channels are tested in list order, with XiaoMiChannelId checked before the Huawei
        // push-agent prefix. The first match is cached in msgChannelId and returned, and no match
        // gives null without touching the cache.
        val notificationChannels = getNotificationManager()?.notificationChannels
        if (notificationChannels.isNullOrEmpty()) return null
        notificationChannels.forEach {
            Logger2.log("getMsgChannelId() -> : channel = $it")
            when {
                it.id.contains(XiaoMiChannelId) -> {
                    msgChannelId = it.id
                    return it.id
                }
                it.id.contains("com.huawei.android.pushagent") -> {
                    msgChannelId = it.id
                    return it.id
                }
                else -> {
                    // do nothing
                }
            }
        }
        return null
    }

    fun getNotificationManager(): NotificationManager? =
            AppInitializer.getAppContext()
                    .getSystemService(NotificationManager::class.java)

    /**是否存在该渠道id*/
    fun hasChannel(channelId: String): Boolean {
        // An empty id, a missing manager or no channels all give false.
        if (channelId.isEmpty()) return false
        val notificationChannels = getNotificationManager()?.notificationChannels
        if (notificationChannels.isNullOrEmpty()) return false
        var hasChannel = false
        // return@forEach only moves on to the next channel, so the loop visits every channel, and
        // the flag stays true once a match is seen.
        notificationChannels.forEach { channel ->
            if (channel.id == channelId) {
                hasChannel = true
                return@forEach
            }
        }
        return hasChannel
    }

    /**初始化开播消息渠道Id*/
    fun initChannel() {
        val nm = getNotificationManager()
        if (nm != null) {
            // All three init methods share the group id push_group, so their channels appear
            // together in system settings.
            val groupId = "push_group"
            val channelGroup = NotificationChannelGroup(groupId, "消息通知组")
            nm.createNotificationChannelGroup(channelGroup)
            // Android keeps a channel's user-changed importance when a channel with the same id is
            // created again, so repeated calls do not turn a channel back on.
            val channel = NotificationChannel(SubscribeNoticeChannelId, "开播消息通知", NotificationManager.IMPORTANCE_HIGH).apply {
                group = groupId
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                enableLights(true)
                enableVibration(true)
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            }
            nm.createNotificationChannel(channel)
        }
    }

    /**初始化即时通讯的信息渠道Id*/
    fun initIMChannel() {

        val nm = getNotificationManager()
        if (nm != null) {
            val groupId = "push_group"
            val channelGroup = NotificationChannelGroup(groupId, "消息通知组")
            nm.createNotificationChannelGroup(channelGroup)
            // Uses the same settings as the subscribe channel, but under the IM channel id.
            val channel = NotificationChannel(IMNoticeChannelId, "即时通讯消息通知", NotificationManager.IMPORTANCE_HIGH).apply {
                group = groupId
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                enableLights(true)
                enableVibration(true)
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            }
            nm.createNotificationChannel(channel)
        }
    }

    /**初始化订单消息渠道Id*/
    fun initOrderChannel() {

        val nm = getNotificationManager()
        if (nm != null) {
            val groupId = "push_group"
            val channelGroup = NotificationChannelGroup(groupId, "消息通知组")
            nm.createNotificationChannelGroup(channelGroup)
            // Uses the same settings as the subscribe channel, but under the order channel id.
            val channel = NotificationChannel(OrderNoticeChannelId, "订单消息通知", NotificationManager.IMPORTANCE_HIGH).apply {
                group = groupId
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                enableLights(true)
                enableVibration(true)
                setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
            }
            nm.createNotificationChannel(channel)
        }
    }


    /**
     * 按手机厂商判断通知渠道是否开启
     */
    fun isChannelEnabled(): Boolean {
        val manufacturerStr = android.os.Build.MANUFACTURER
        // Lowercasing lets values such as "HUAWEI" or "Xiaomi" match the branches below. Only the
        // xiaomi branch adds checks beyond isJPushEnabled.
        val manufacturer = manufacturerStr.lowercase(Locale.getDefault())
        Logger2.log("==========huawei===通知渠道==11==$manufacturer")
        return when (manufacturer) {

            "huawei", "honor" -> {
                Logger2.log("==========huawei===通知渠道====${isNotificationEnabled()}")
                isJPushEnabled()
            }

            "vivo" -> {
                isJPushEnabled()
            }
            "xiaomi" -> {
                // On xiaomi, the subscribe channel must be on first, and then the push message
                // channel is checked.
                if (!isJPushEnabled()) return false
                val mNotificationManager = AppInitializer.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                        ?: return false
                // Clearing the cache makes getJPushChannelId rescan the channels instead of
                // returning the subscribe-channel id that isJPushEnabled has just stored.
                msgChannelId = ""
                val jPushChannelId = getJPushChannelId()
                // If no matching channel is found, or the id no longer resolves to a channel, the
                // result falls back to JPush's app-level flag being 1.
                if (jPushChannelId == null) {
                    return if (isNotificationEnabled() == 1) {
                        true
                    } else {
                        false
                    }
                }
                val channel = mNotificationManager.getNotificationChannel(jPushChannelId)
                        ?: return if (isNotificationEnabled() == 1) {
                            true
                        } else {
                            false
                        }
                Logger2.log("==========xiaomi===通知渠道====${channel.importance}")
                // IMPORTANCE_NONE is 0 and IMPORTANCE_UNSPECIFIED is -1000, so both count as off.
                channel.importance > 0
            }
            "oppo" -> {
                isJPushEnabled()
            }

            else -> {
                isJPushEnabled()
            }
        }
    }


    /** 缓存的消息通知渠道ID */
    private var msgChannelId = ""

    /**
     * @return 开播消息通知的渠道是否开启
     */
    fun isJPushEnabled(): Boolean {
        val nm = getNotificationManager()
        // Caches the id of the first channel whose id contains SubscribeNoticeChannelId, such as
        // the one made by initChannel. When no such channel exists, it returns the app-level flag
        // and leaves the cache unchanged.
        msgChannelId = nm?.notificationChannels?.firstOrNull { it.id.contains(SubscribeNoticeChannelId) }?.id
                ?: return isNotificationEnabled() == 1
        val channel = nm?.getNotificationChannel(msgChannelId) ?: return isNotificationEnabled() == 1
        Logger2.log("============判断极光的普通消息渠道是否开启====${channel.importance}")
        return channel.importance > 0
    }

    /**
     * 检测通知渠道是否开启
     */
    fun isOrderJPushChannelEnable(context: Context?): Boolean {
        // A null context is reported as disabled.
        if (context == null) return false
        val notifyEnabled = JPushInterface.isNotificationEnabled(context) == 1
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        val mChannel = notificationManager?.getNotificationChannel(JPChannelId)
        Log.i("JPushChannelUtils", "isOrderJPushChannelEnable: jPushChannel.id = ${mChannel?.id} jPushChannel.name = ${mChannel?.name}")
        // When JPChannelId exists, both the app-level flag and that channel must be on.
        if (mChannel != null) {
            return notifyEnabled && mChannel.importance != NotificationManager.IMPORTANCE_NONE
        }
        // Otherwise, each channel whose id starts with "JPush_" overwrites the result, so the last
        // one decides. For example, JPush_1 on followed by JPush_2 off gives false, and with no
        // such channel only the app-level flag counts.
        var channelEnabled = notifyEnabled
        val notificationChannels = notificationManager?.notificationChannels
        notificationChannels?.forEach {
            Log.i("JPushChannelUtils", "jiguang isOrderJPushChannelEnable: id = ${it.id} name = ${it.name}")
            if (it.id.startsWith("JPush_")) {
                channelEnabled = it.importance != NotificationManager.IMPORTANCE_NONE
            }
        }
        return notifyEnabled && channelEnabled
    }


    /**
     * 是否开播提醒已设置
     */
    fun isSetAlias(): Boolean {
        val bean = VzanSPUtils.getMsgSetting()
        // A missing setting or any value other than "1" gives false.
        return bean?.liveStreamAlertEnable == "1"
    }


    /**
     * 设置极光标签和别名
     * @param enable 渠道关闭时是否打开通知设置界面
     */
    fun setTags(enable: Boolean = true) {
        // Without stored settings, tags and alias are left unchanged.
        val msgSetting = VzanSPUtils.getMsgSetting() ?: return
        if ("1" == msgSetting.liveStreamAlertEnable) {
            val lastPaidLivebanner = msgSetting.liveSubscribe
            // A null subscription list falls back to one tag from loadFirstZbid, and none is set
            // if that returns null. Every tag and alias call in this method passes sequence 1.
            if (lastPaidLivebanner == null) {
                Logger2.log("==========兼容青禾旧数据=======")
                val selectZbid = LiveRoomNotificationUtils.loadFirstZbid()
                if (selectZbid != null) {
                    JPushInterface.setTags(AppInitializer.getAppContext(), 1, hashSetOf("prod_$selectZbid"))
                }
            } else {
                val banners = msgSetting.liveSubscribe
                val requiredTags = hashSetOf<String>()
                // Collects "prod_" plus zbId for subscriptions flagged "1" that have a zbId. For
                // example, zbIds 12 (flag "1") and 34 (flag "0") give {"prod_12"}.
                banners?.forEach { banner ->
                    if ("1" == banner.subscribeFlag) {
                        banner.zbId?.let {
                            requiredTags.add("prod_$it")
                        }
                    }
                }

                // An empty tag set clears the existing tags instead of setting an empty set.
                if (requiredTags.isNotEmpty()) {
                    JPushInterface.setTags(AppInitializer.getAppContext(), 1, requiredTags)
                } else {
                    JPushInterface.cleanTags(AppInitializer.getAppContext(), 1)
                }
            }

            // The alias is set whenever alerts are on, even when no tag was set.
            JPushInterface.setAlias(AppInitializer.getAppContext(), 1, "prod_" + VzanSPUtils.getId())

            //设置极光标签，判断渠道是否关闭，关闭时跳转到通知设置界面
            if (!isChannelEnabled() && enable) {
                val topActivity = ActivityManager2.getTopActivity()
                openNewMsgSystemNotification(topActivity, getJPushChannelId())
            }
        } else {
            // Turning alerts off clears the tags but leaves the alias as it is.
            JPushInterface.cleanTags(AppInitializer.getAppContext(), 1)
        }
    }
}
