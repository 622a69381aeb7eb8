package com.my.ie.common.view.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A rounded background of one colour with a blurred shadow around it, drawn inside the bounds.
 * The shadow leaves room on the sides that the config's gravity names (all sides for 0 or the
 * centre flags) and is moved by offsetX/offsetY.
 */
public class ShadowDrawable extends Drawable {
    private final ShadowConfig config;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int offsetX;
    private final int offsetY;
    private final RectF rect = new RectF();

    public ShadowDrawable(ShadowConfig config, int backgroundColor, int offsetX, int offsetY) {
        this.config = config;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        backgroundPaint.setColor(backgroundColor);
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setShadowLayer(config.getShadowRadius(), offsetX, offsetY, config.getShadowColor());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int radius = config.getShadowRadius();
        int gravity = config.getGravity();
        boolean vertical = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        boolean horizontal = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT
                || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        float left = bounds.left + ((!horizontal || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) ? radius - offsetX : 0);
        float right = bounds.right - ((!horizontal || (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) ? radius + offsetX : 0);
        float top = bounds.top + ((!vertical || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) ? radius - offsetY : 0);
        float bottom = bounds.bottom - ((!vertical || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) ? radius + offsetY : 0);
        rect.set(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        float corner = config.getCornerRadius();
        canvas.drawRoundRect(rect, corner, corner, shadowPaint);
        canvas.drawRoundRect(rect, corner, corner, backgroundPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
