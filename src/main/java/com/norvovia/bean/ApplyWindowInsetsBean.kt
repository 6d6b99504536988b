package com.norvovia.bean

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * 视图及其窗口insets
 */
data class ApplyWindowInsetsBean(val v: View, val insets: WindowInsetsCompat)
