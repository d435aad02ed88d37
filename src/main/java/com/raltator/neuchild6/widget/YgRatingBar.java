package com.raltator.neuchild6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a whole-number rating as five stars, the first {@code rating} of them filled.
 */
public class YgRatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int rating;

    public YgRatingBar(Context context) {
        this(context, null);
    }

    public YgRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YgRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Values below 1 fill no star, values above 5 fill all five.
     */
    public void setRating(int rating) {
        this.rating = rating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size, each star is 14dp square with 2dp between stars.
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (14 * density);
        int gap = (int) (2 * density);
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * starSize + (STAR_COUNT - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each star takes an equal slot of the width; its size is bounded by the height too.
        float slot = width / STAR_COUNT;
        float size = Math.min(slot * 0.875f, height);
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            paint.setColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            buildStar(cx, cy, size / 2f);
            canvas.drawPath(starPath, paint);
        }
    }

    private void buildStar(float cx, float cy, float outerRadius) {
        float innerRadius = outerRadius * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outerRadius : innerRadius;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
