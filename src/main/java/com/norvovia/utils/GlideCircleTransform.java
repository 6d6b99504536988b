/*
 * Crops a Glide bitmap to its centred square, paints that square into a circle and can stroke a
 * coloured ring around the edge. The constructor taking a width and colour sets up the ring paint;
 * the context-only constructor leaves it null, so no ring is drawn.
 */
package com.norvovia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 圆形裁剪
 */
public class GlideCircleTransform extends BitmapTransformation {
    private Paint mBorderPaint;

    private float mBorderWidth;

    /**
     * Returns null for a null source; otherwise the output side equals the shorter side of the
     * input.
     */
    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int size = Math.min(source.getWidth(), source.getHeight());
        // These offsets centre the square: a 200x100 source gives size 100, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled bitmap of matching size and config when one is available, and allocates
        // a new one otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (mBorderPaint != null) {
            // The stroke is centred on its path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap: r 50 and width 6 give radius 47, which paints from 44 to
            // 50.
            float borderRadius = r - mBorderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, mBorderPaint);
        }

        return result;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap bitmap, int i, int i1) {
        return circleCrop(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }


    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // The width is multiplied by the system display density, so a width of 2 at density 3
        // gives 6 pixels.
        this.mBorderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    public GlideCircleTransform(Context context) {
    }

    public String getId() {
        return getClass().getName();
    }
}
