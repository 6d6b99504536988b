/*
 * Holds a live ID and a shop ID, both nullable.
 */
package com.norvovia.utils

data class NativeVisitRoomInfo(val liveId:String?,val generalizeShopId:Int?)
