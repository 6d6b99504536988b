package com.norvovia.ui

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.ansen.shape.AnsenTextView

data class TabConfig(
    /**
     * Lookup id of the tab.
     */
    var tag: String,

    // Selected resource of the interface
    @DrawableRes val iconSelected: Int,
    // Unselected resource of the interface
    @DrawableRes val iconNormal: Int,

    // Tab ImageView
    val imageView : ImageView ,
    // Tab TextView
    val textView : AnsenTextView ,

    // Fragment provider.
    val fragmentProvider: () -> Fragment,
    // Whether repeated clicks on an active tab should trigger a refresh.
    val refreshOnReselect: Boolean = true,
    // visible
    val isShowTab: Boolean = true,

    // Optional reselect action.
    val onReselect: ((Fragment) -> Unit)? = null,

    // Optional back action for app-specific navigation.
    val backHandler: ((Fragment) -> Boolean)? = null
)
