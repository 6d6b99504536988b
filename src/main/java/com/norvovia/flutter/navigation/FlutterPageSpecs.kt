/*
 * Builds the FlutterPageSpec values for home tabs, all with source "home_tab". homePage and
 * homeSortList go through tab, which passes room, user and order-only as string arguments.
 * homePersonal carries no arguments.
 */
package com.norvovia.flutter.navigation

import com.norvovia.flutter.model.FlutterPageSpec

object FlutterPageSpecs {
    fun homePage(zbId: String, userId: String, orderOnly: Boolean) = tab("/home", zbId, userId, orderOnly)

    fun homeSortList(zbId: String, userId: String, orderOnly: Boolean) = tab("/sortlist", zbId, userId, orderOnly)

    fun homePersonal() = FlutterPageSpec("/personal", "home_tab")

    /**
     * orderOnly travels as "true" or "false".
     */
    private fun tab(route: String, zbId: String, userId: String, orderOnly: Boolean) = FlutterPageSpec(
        route, "home_tab", mapOf("zbId" to zbId, "userId" to userId, "orderOnly" to orderOnly.toString())
    )
}
