/*
 * Builds GradientDrawable backgrounds from ShapeAttributes and installs them on views.
 * readAttributes fills the attributes from a layout, leaving 0 for anything unset, and
 * createDrawable turns them into one GradientDrawable, preferring a gradient over a solid fill and
 * per-corner radii over a uniform radius. applyBackground wraps the result in a StateListDrawable
 * and adds a pressed variant when hasPressedState reports one. Otherwise a non-zero
 * strokeDirection is routed through createStateDrawable and applyStrokeInset so the stroke is
 * drawn on the chosen sides only.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.ansen.shape.R;

import attrs.ShapeAttributes;

/**
 * ClassName: ShapeDrawableFactory
 * Description: drawable的创建工厂类
 */

public class ShapeDrawableFactory {


    /**
     * 创建GradientDrawable
     * @param shapeAttributes shape的属性类
     * @return GradientDrawable
     */
    public static GradientDrawable createDrawable(ShapeAttributes shapeAttributes) {
        GradientDrawable gradientDrawable = new GradientDrawable();

        //背景渐变属性
        final int startColor = shapeAttributes.getStartColor();
        final int centerColor = shapeAttributes.getCenterColor();
        final int endColor = shapeAttributes.getEndColor();
        //背景纯色属性
        final int solidColor = shapeAttributes.getSolidColor();
        // A gradient needs both end colours non-zero and then wins over solidColor; a colour value
        // of 0 (fully transparent) counts as unset. Example: start 0xFFFF0000 with end 0 falls
        // through to the solid colour.
        if ((startColor != 0) && (endColor != 0)) {      //判断渐变优先
            if (centerColor !=0) {
                gradientDrawable.setColors(new int[]{startColor, centerColor, endColor});
            }else{
                gradientDrawable.setColors(new int[]{startColor, endColor});
            }
            // colorOrientation holds the 1 to 8 index written by readAttributes; any other value
            // ends up as LEFT_RIGHT.
            gradientDrawable.setOrientation(ShapeDrawableFactory.indexToOrientation(shapeAttributes.colorOrientation));
        } else if (solidColor != 0) {
            // Reached only when the gradient test fails; if solidColor is also 0, no fill colour
            // is set at all.
            gradientDrawable.setColor(solidColor);
        }

        //描边属性
        final int strokeColor = shapeAttributes.getStrokeColor();
        final float strokeWidth = shapeAttributes.getStrokeWidth();
        // A stroke is drawn only when both colour and width are non-zero. The float width is
        // truncated by the int cast, so 2.7px becomes 2px and any width below 1px becomes 0px.
        if ((strokeColor != 0) && (strokeWidth != 0)) {
            gradientDrawable.setStroke((int) strokeWidth, strokeColor);
        }

        //设置shape，默认为矩形
        gradientDrawable.setShape(shapeAttributes.shapeType);


        //stroke_direction等于0，表示上下左右同色同宽
        if (shapeAttributes.strokeDirection == 0) {

            // Only reached when strokeDirection is 0; for any other direction no radius is applied
            // and the corners stay square.
            final float topLeft = shapeAttributes.topLeftRadius;
            final float topRight = shapeAttributes.topRightRadius;
            final float bottomLeft = shapeAttributes.bottomLeftRadius;
            final float bottomRight = shapeAttributes.bottomRightRadius;
            // Any non-zero per-corner radius takes precedence, and cornersRadius is then ignored
            // entirely.
            if (topLeft != 0 || topRight != 0 || bottomLeft != 0 || bottomRight != 0) {
                // setCornerRadii takes an x and a y radius per corner, in the order top-left,
                // top-right, bottom-right, bottom-left, so each value appears twice. Example:
                // topLeft 8 with the others 0 gives {8,8,0,0,0,0,0,0} and rounds only the top-left
                // corner.
                gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            } else {
                //设置圆角角度
                final float radius = shapeAttributes.cornersRadius;
                // The uniform radius is applied only when positive; 0 or a negative value leaves
                // square corners.
                if (radius > 0) {
                    gradientDrawable.setCornerRadius(radius);
                }
            }
        }


        return gradientDrawable;
    }


    /**
     * 将{@link android.graphics.drawable.GradientDrawable.Orientation}转换为自定义的整形
     *
     * @param orientation 渐变的方向
     * @return 角度标志位
     */
    public static int orientationToIndex(GradientDrawable.Orientation orientation) {
        // Inverse of indexToOrientation for all eight directions. A null or unmatched orientation
        // returns 1, the LEFT_RIGHT index, so the result is always within 1 to 8.
        if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            return 1;
        } else if (orientation == GradientDrawable.Orientation.RIGHT_LEFT) {
            return 2;
        } else if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            return 3;
        } else if (orientation == GradientDrawable.Orientation.BOTTOM_TOP) {
            return 4;
        } else if (orientation == GradientDrawable.Orientation.TR_BL) {
            return 5;
        } else if (orientation == GradientDrawable.Orientation.BR_TL) {
            return 6;
        } else if (orientation == GradientDrawable.Orientation.BL_TR) {
            return 7;
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            return 8;
        } else {
            return 1;
        }
    }


    /**
     * 将方向的index转换为{@link android.graphics.drawable.GradientDrawable.Orientation}
     *
     * @param index 角度标志位
     * @return 方向
     */
    public static GradientDrawable.Orientation indexToOrientation(int index) {
        // Starting at LEFT_RIGHT makes 0, negative values and anything above 8 fall back to
        // left-to-right, the same as readAttributes' default of 1.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        if (index == 1) {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        } else if (index == 2) {
            orientation = GradientDrawable.Orientation.RIGHT_LEFT;
        } else if (index == 3) {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        } else if (index == 4) {
            orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        } else if (index == 5) {
            orientation = GradientDrawable.Orientation.TR_BL;
        } else if (index == 6) {
            orientation = GradientDrawable.Orientation.BR_TL;
        } else if (index == 7) {
            orientation = GradientDrawable.Orientation.BL_TR;
        } else if (index == 8) {
            orientation = GradientDrawable.Orientation.TL_BR;
        }
        return orientation;
    }



    /**
     * 读取布局中shape的属性
     *
     * @param context 上下文
     * @param attrs   布局属性
     */
    public static ShapeAttributes readAttributes(Context context, AttributeSet attrs) {
        ShapeAttributes shapeAttributes = new ShapeAttributes();
        // The TypedArray is read for every field below and recycled only at the end; it must not
        // be read after recycle.
        final TypedArray drawable = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // Every colour defaults to 0, which createDrawable treats as not set.
        shapeAttributes.solidColor = drawable.getColor(R.styleable.ShapeView_solid_color, 0);
        shapeAttributes.selectSolidColor = drawable.getColor(R.styleable.ShapeView_select_solid_color, 0);
        shapeAttributes.pressedSolidColor = drawable.getColor(R.styleable.ShapeView_pressed_solid_color, 0);

        shapeAttributes.startColor = drawable.getColor(R.styleable.ShapeView_start_color, 0);
        shapeAttributes.centerColor = drawable.getColor(R.styleable.ShapeView_center_color, 0);
        shapeAttributes.endColor = drawable.getColor(R.styleable.ShapeView_end_color, 0);

        shapeAttributes.selectStartColor = drawable.getColor(R.styleable.ShapeView_select_start_color, 0);
        shapeAttributes.selectCenterColor = drawable.getColor(R.styleable.ShapeView_select_center_color, 0);
        shapeAttributes.selectEndColor = drawable.getColor(R.styleable.ShapeView_select_end_color, 0);

        shapeAttributes.pressedStartColor = drawable.getColor(R.styleable.ShapeView_pressed_start_color, 0);
        shapeAttributes.pressedCenterColor = drawable.getColor(R.styleable.ShapeView_pressed_center_color, 0);
        shapeAttributes.pressedEndColor = drawable.getColor(R.styleable.ShapeView_pressed_end_color, 0);

        //渐变方向
        shapeAttributes.colorOrientation = drawable.getInt(R.styleable.ShapeView_color_orientation, 1);

        //描边颜色
        shapeAttributes.strokeColor = drawable.getColor(R.styleable.ShapeView_stroke_color, 0);
        shapeAttributes.selectStrokeColor = drawable.getColor(R.styleable.ShapeView_select_stroke_color, 0);

        //描边宽度
        shapeAttributes.strokeWidth = drawable.getDimension(R.styleable.ShapeView_stroke_width, 0);
        // getDimension returns float pixels already scaled from dp or sp; createDrawable truncates
        // strokeWidth to an int.
        shapeAttributes.selectStrokeWidth = drawable.getDimension(R.styleable.ShapeView_select_stroke_width, 0);

        //描边方式
        shapeAttributes.strokeDirection = drawable.getInt(R.styleable.ShapeView_stroke_direction, 0);

        // cornersRadius is used only when all four per-corner radii below stay 0.
        shapeAttributes.cornersRadius = drawable.getDimension(R.styleable.ShapeView_corners_radius, 0);

        shapeAttributes.topLeftRadius = drawable.getDimension(R.styleable.ShapeView_top_left_radius, 0);
        shapeAttributes.topRightRadius = drawable.getDimension(R.styleable.ShapeView_top_right_radius, 0);
        shapeAttributes.bottomLeftRadius = drawable.getDimension(R.styleable.ShapeView_bottom_left_radius, 0);
        shapeAttributes.bottomRightRadius = drawable.getDimension(R.styleable.ShapeView_bottom_right_radius, 0);
        // shapeType is passed straight to GradientDrawable.setShape, so the default 0 is its
        // RECTANGLE, and layout values must match those constants.
        shapeAttributes.shapeType = drawable.getInt(R.styleable.ShapeView_shape_view, 0);

        //获取背景scaletype类型
        shapeAttributes.scaleType = drawable.getInt(R.styleable.ShapeView_scale_type, 0);

        shapeAttributes.strokeSpace = drawable.getDimension(R.styleable.ShapeView_stroke_space, 0);

        //文字
        shapeAttributes.text = drawable.getString(R.styleable.ShapeView_text);
        //选中文字
        shapeAttributes.selectText = drawable.getString(R.styleable.ShapeView_select_text);
        //文字颜色
        shapeAttributes.textColor = drawable.getColor(R.styleable.ShapeView_text_color, 0);
        //选中文字颜色
        shapeAttributes.selectTextColor = drawable.getColor(R.styleable.ShapeView_select_text_color, 0);
        //文字大小
        shapeAttributes.textSize = drawable.getDimensionPixelSize(R.styleable.ShapeView_text_size, 0);
        //选中文字大小
        shapeAttributes.selectTextSize = drawable.getDimensionPixelSize(R.styleable.ShapeView_select_text_size, 0);

        //图片
        shapeAttributes.unselectDrawable = drawable.getDrawable(R.styleable.ShapeView_unselect_drawable);
        //选中图片
        shapeAttributes.selectDrawable = drawable.getDrawable(R.styleable.ShapeView_select_drawable);

        //drawable位置
        shapeAttributes.drawableDirection = drawable.getInt(R.styleable.ShapeView_drawable_direction, 0);

        //描边是否为渐变色
        shapeAttributes.borderGradient = drawable.getBoolean(R.styleable.ShapeView_border_gradient, false);
        //文字是否为渐变色
        shapeAttributes.textGradient = drawable.getBoolean(R.styleable.ShapeView_text_gradient, false);
        //选中时复位背景
        shapeAttributes.selectedResetBackground = drawable.getBoolean(R.styleable.ShapeView_selected_reset_background, true);
        drawable.recycle();
        return shapeAttributes;
    }


    /**
     * 创建StateDrawable
     * @param shapeAttributes shape的属性
     * @return StateDrawable
     */
    public static Drawable createStateDrawable(ShapeAttributes shapeAttributes) {
        // The GradientDrawable is wrapped in a one-layer LayerDrawable because setLayerInset,
        // which applyStrokeInset relies on to push the stroke off chosen sides, exists on
        // LayerDrawable.
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable[] layers = new Drawable[1];
        final GradientDrawable drawable = createDrawable(shapeAttributes);
        layers[0] = drawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        ShapeDrawableFactory.applyStrokeInset(layerDrawable, shapeAttributes);
        // An empty state set matches every state, so this single entry is always the one shown; no
        // selected or pressed variant is added here.
        stateListDrawable.addState(new int[]{}, layerDrawable);
        return stateListDrawable;
    }


    /**
     * 给控件设置Drawable
     * @param targetView 目标View
     * @param shapeAttributes view的属性
     */
    public static void applyBackground(View targetView, ShapeAttributes shapeAttributes) {
        if (targetView != null && shapeAttributes != null) {
            // The view's selection is copied into the attributes before either createDrawable call
            // below.
            shapeAttributes.selected = targetView.isSelected();
            if (shapeAttributes.hasPressedState()) {
                // add pressed state
                StateListDrawable stateListDrawable = new StateListDrawable();
                // unselect state
                shapeAttributes.pressed = false;
                // pressed is set to false and then to true before each createDrawable call, so
                // both drawables are built from one attributes object under different pressed
                // values; the flag is left true on return.
                GradientDrawable unSelectDrawable = ShapeDrawableFactory.createDrawable(shapeAttributes);
                // pressed state
                shapeAttributes.pressed = true;
                GradientDrawable pressDrawable = ShapeDrawableFactory.createDrawable(shapeAttributes);
                // Order matters: StateListDrawable shows the first entry whose state set matches,
                // and the empty set matches everything, so the pressed entry must be added first
                // or it would never appear.
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                stateListDrawable.addState(new int[]{}, unSelectDrawable);
                // This branch calls createDrawable directly, so no per-side stroke inset is
                // applied when a pressed state exists.
                targetView.setBackground(stateListDrawable);
            } else {
                StateListDrawable stateListDrawable = new StateListDrawable();
                // strokeDirection 0 means a uniform stroke on all sides with corner radii; any
                // other value goes through the layered drawable that insets the stroke per side.
                if (shapeAttributes.strokeDirection == 0) {
                    final GradientDrawable drawable = ShapeDrawableFactory.createDrawable(shapeAttributes);
                    stateListDrawable.addState(new int[]{}, drawable);
                } else {
                    final Drawable stateDrawable = ShapeDrawableFactory.createStateDrawable(shapeAttributes);
                    stateListDrawable.addState(new int[]{}, stateDrawable);
                }
                targetView.setBackground(stateListDrawable);
            }
        }
    }


    /**
     * 根据描边方向设置描边layer各边的偏移，未选中的边把描边移出可见区域
     *
     * @param layerDrawable    描边的layerDrawable
     * @param shapeAttributes shape属性
     */
    public static void applyStrokeInset(LayerDrawable layerDrawable, ShapeAttributes shapeAttributes) {
        // A negative inset extends the layer past the bounds by the stroke width on that side,
        // which moves that side's stroke outside the view.
        final int insetValue = -(int) shapeAttributes.getStrokeWidth();
        final int direction = shapeAttributes.strokeDirection;
        // Each side is tested against its full Gravity mask rather than for any shared bit, since
        // LEFT (0x03) and RIGHT (0x05) overlap. Example: width 4 with direction LEFT|TOP (0x33)
        // gives insets left 0, top 0, right -4 and bottom -4, so only the left and top strokes
        // stay visible.
        layerDrawable.setLayerInset(0,
                (direction & Gravity.LEFT) == Gravity.LEFT ? 0 : insetValue,
                (direction & Gravity.TOP) == Gravity.TOP ? 0 : insetValue,
                (direction & Gravity.RIGHT) == Gravity.RIGHT ? 0 : insetValue,
                (direction & Gravity.BOTTOM) == Gravity.BOTTOM ? 0 : insetValue);

    }

}
