// Stand-in for drake StateLayout: the container type that app.statelayout.fade.FadeStateAnimator adds its state views to.
package com.drake.statelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Has no state switching, unlike drake's StateLayout.
 */
open class StateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
