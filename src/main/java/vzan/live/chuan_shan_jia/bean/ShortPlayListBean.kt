package vzan.live.chuan_shan_jia.bean

import java.util.ArrayList

/**
 * Wraps the list of items in rows, which starts empty but may still be null.
 */
data class ShortPlayListBean(val rows: ArrayList<ShortPlayItemBean>? = ArrayList())
