/*
 * Holds a URL string that loadUrl sets and getHomeUrl returns.
 */
package com.norvovia.viewmodel

import com.vellevik.lib_base.base.BaseViewModel

class ReviewFragmentViewModel:BaseViewModel() {
    var text:String = ""

    fun loadUrl(url: String) { text = url }

    fun getHomeUrl() = text
}
