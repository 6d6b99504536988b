// Stand-in for the Ansen shape views (com.ansen.shape): views whose background is built from their ShapeView attrs.
package com.ansen.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.shape.ShapeDrawableFactory

class AnsenTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private val shape = ShapeDrawableFactory.readAttributes(context, attrs)

    init {
        updateState()
    }

    fun setSolidColor(color: Int) {
        shape.solidColor = color
    }

    fun applyBackground() = ShapeDrawableFactory.applyBackground(this, shape)

    /** Background, text and text colour for the current selected state. */
    fun updateState() {
        applyBackground()
        (if (isSelected) shape.selectText else shape.text)?.let { text = it }
        val color = if (isSelected && shape.selectTextColor != 0) shape.selectTextColor else shape.textColor
        if (color != 0) setTextColor(color)
    }
}

class AnsenEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    init {
        ShapeDrawableFactory.applyBackground(this, ShapeDrawableFactory.readAttributes(context, attrs))
    }
}

class AnsenImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    init {
        ShapeDrawableFactory.applyBackground(this, ShapeDrawableFactory.readAttributes(context, attrs))
    }
}

class AnsenLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        ShapeDrawableFactory.applyBackground(this, ShapeDrawableFactory.readAttributes(context, attrs))
    }
}

class AnsenRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        ShapeDrawableFactory.applyBackground(this, ShapeDrawableFactory.readAttributes(context, attrs))
    }
}

class AnsenConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    init {
        ShapeDrawableFactory.applyBackground(this, ShapeDrawableFactory.readAttributes(context, attrs))
    }
}
