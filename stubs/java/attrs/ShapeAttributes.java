// Stand-in for the Ansen ShapeView attribute holder (obfuscated package `attrs`), read by app.shape.ShapeDrawableFactory.
package attrs;

import android.graphics.drawable.Drawable;

public class ShapeAttributes {
    public int solidColor, selectSolidColor, pressedSolidColor;
    public int startColor, centerColor, endColor;
    public int selectStartColor, selectCenterColor, selectEndColor;
    public int pressedStartColor, pressedCenterColor, pressedEndColor;
    public int colorOrientation, strokeColor, selectStrokeColor, strokeDirection, shapeType, scaleType;
    public float strokeWidth, selectStrokeWidth, strokeSpace, cornersRadius;
    public float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    public String text, selectText;
    public int textColor, selectTextColor, textSize, selectTextSize, drawableDirection;
    public Drawable unselectDrawable, selectDrawable;
    public boolean borderGradient, textGradient, selectedResetBackground, selected, pressed;

    // the pressed colour while pressed, the selected colour while selected, each when set
    private int pick(int normal, int select, int press) {
        if (pressed && press != 0) return press;
        return selected && select != 0 ? select : normal;
    }

    public int getSolidColor() { return pick(solidColor, selectSolidColor, pressedSolidColor); }

    public int getStartColor() { return pick(startColor, selectStartColor, pressedStartColor); }

    public int getCenterColor() { return pick(centerColor, selectCenterColor, pressedCenterColor); }

    public int getEndColor() { return pick(endColor, selectEndColor, pressedEndColor); }

    public int getStrokeColor() { return pick(strokeColor, selectStrokeColor, 0); }

    public float getStrokeWidth() { return selected && selectStrokeWidth != 0 ? selectStrokeWidth : strokeWidth; }

    public boolean hasPressedState() { return pressedSolidColor != 0 || pressedStartColor != 0; }
}
