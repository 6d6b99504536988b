/*
 * Carries a live room's playback settings across Android process and component boundaries by
 * flattening them into a Parcel by hand. writeToParcel writes every constructor property in
 * declaration order, and CREATOR.createFromParcel reads them back by position into the same
 * constructor. Nothing labels the values, so the two sequences must stay aligned: adding, removing
 * or reordering a field on one side only makes every later read misalign. Booleans travel as ints,
 * and the nullable playerSources list travels with a presence flag and a length.
 */
package com.norvovia.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

/**
 * 直播间视频信息
 */
@Keep
data class AppPlayerTopicInfoBean @JvmOverloads constructor(
    val streamId: String? = null,
    val streamSource: String? = null,

    val videoNetUrl: String? = null,
    val videoSrc: String? = null, // 直播视频地址
    val videoType: Int = 0,
    val videoSourceType: Int = 0,
    val playStaticUrl: String? = null,
    val playUrl: String? = null,
    val cloudPlayUrl: String? = null,
    val playerUseHls: Boolean = false,
    val playBackUrl: String? = null, // 回放地址
    val playBackType: Int = 0,
    val playBackHls: String? = null,
    val liveStatus: String? = null, // 直播状态
    val cover: String? = null, //	房间封面图
    val liveCover: String? = null,
    val playerUseVzanPlayer: Int = 0,
    val webrtcPlayUrl: String? = null,
    val isCanWebRTCPlay: Boolean = false,
    val openWebrtc: Int = 0, // 用户是否启用webrtc
    val webrtcStatus: Int = 0, // 直播间webrtc状态
    val isEnPlayBackM3u8: Boolean = false,
    val isOpenSafeLink: Boolean = false,
    val isHlsSafeLink: Boolean = false,
    val flvPlayUrl: String? = null,
    val mHost: String? = null,
    val isFreeLiveDeadline: Boolean = false,
    val isOpenHD: Boolean = false,
    val iszip: Boolean = false,
    val playBackShow: Int = 0, // 是否显示回放
    val isPlayerSwitch: Boolean = false,
    val isPlayLine: Boolean = false,
    val rtmpUrl: String? = null,
    var playerSources: MutableList<PlayerSources>? = null,
    val isScreen: Int = 0, // 房间是横屏还是竖屏
    var topicUrl: String? = null,
    var topicId: String? = null,
    var responseData: String? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppPlayerTopicInfoBean> {
            // Kotlin evaluates arguments left to right, so each read lines up with the write at
            // the same position; each readInt() != 0 maps the written 1/0 back to a Boolean, and
            // any nonzero value counts as true.
            override fun createFromParcel(parcel: Parcel) = AppPlayerTopicInfoBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),

                // presence flag, then size and items
                run {
                    // A 0 flag means the writer had a null list, so null comes back rather than an
                    // empty list; an empty list arrives as flag 1 and size 0 and rebuilds as an
                    // empty ArrayList.
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // Items are written inline without a class name, so they are decoded with
                        // PlayerSources' own creator and the ArrayList is presized to the stored
                        // count.
                        ArrayList<PlayerSources>(size).apply {
                            repeat(size) {
                                add(parcelableCreator<PlayerSources>().createFromParcel(parcel))
                            }
                        }
                    }
                },
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // Returns a null-filled array of the requested length for the framework to fill.
            override fun newArray(size: Int): Array<AppPlayerTopicInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }


    // 0 declares that the flattened form holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(streamId)
        parcel.writeString(streamSource)
        parcel.writeString(videoNetUrl)
        parcel.writeString(videoSrc)
        parcel.writeInt(videoType)
        parcel.writeInt(videoSourceType)
        parcel.writeString(playStaticUrl)
        parcel.writeString(playUrl)
        parcel.writeString(cloudPlayUrl)
        // Booleans are stored as 1 for true and 0 for false, matching the readInt() != 0 checks in
        // createFromParcel.
        parcel.writeInt(if (playerUseHls) 1 else 0)
        parcel.writeString(playBackUrl)
        parcel.writeInt(playBackType)
        parcel.writeString(playBackHls)
        parcel.writeString(liveStatus)
        parcel.writeString(cover)
        parcel.writeString(liveCover)
        parcel.writeInt(playerUseVzanPlayer)
        parcel.writeString(webrtcPlayUrl)
        parcel.writeInt(if (isCanWebRTCPlay) 1 else 0)
        parcel.writeInt(openWebrtc)
        parcel.writeInt(webrtcStatus)
        parcel.writeInt(if (isEnPlayBackM3u8) 1 else 0)
        parcel.writeInt(if (isOpenSafeLink) 1 else 0)
        parcel.writeInt(if (isHlsSafeLink) 1 else 0)
        parcel.writeString(flvPlayUrl)
        parcel.writeString(mHost)
        parcel.writeInt(if (isFreeLiveDeadline) 1 else 0)
        parcel.writeInt(if (isOpenHD) 1 else 0)
        parcel.writeInt(if (iszip) 1 else 0)
        parcel.writeInt(playBackShow)
        parcel.writeInt(if (isPlayerSwitch) 1 else 0)
        parcel.writeInt(if (isPlayLine) 1 else 0)
        parcel.writeString(rtmpUrl)
        // Layout is a flag, then the size, then the items. For example, two sources write 1, 2,
        // item, item, while null writes only 0.
        if (playerSources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playerSources!!.size)

            playerSources!!.forEach {
                // Each item writes its own fields with the caller's flags, and createFromParcel
                // reads them back in the same sequence.
                it.writeToParcel(parcel, flags)
            }
        }

        // These trailing fields come after the variable-length list, so the reader can only reach
        // them once it has consumed exactly the same number of items.
        parcel.writeInt(isScreen)
        parcel.writeString(topicUrl)
        parcel.writeString(topicId)
        parcel.writeString(responseData)
    }
}
