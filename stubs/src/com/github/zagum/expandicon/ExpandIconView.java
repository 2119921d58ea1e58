// Stand-in for ExpandIconView (ExpandIcon library, com.github.zagum.expandicon).
// Draws a chevron: state 0 points down ("more"), state 1 points up ("less"); setState can animate
// between them.
package com.github.zagum.expandicon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {

    private static final int DEFAULT_SIZE_DP = 24;
    private static final long ANIMATION_DURATION = 150;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** 0 = pointing down, 1 = pointing up. */
    private float fraction;
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The colour stays dark grey here: the library's XML attributes for colour, animation time
        // and corners are not read.
        paint.setColor(Color.DKGRAY);
    }

    public void setState(int state, boolean animate) {
        float target = state == 1 ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (animate) {
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(animation -> {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float half = size * 0.3f;
        // The arms' ends sit above the tip when pointing down and below it when pointing up.
        float tipOffset = half * 0.5f * (1f - 2f * fraction);
        paint.setStrokeWidth(size / 10f);
        path.reset();
        path.moveTo(cx - half, cy - tipOffset);
        path.lineTo(cx, cy + tipOffset);
        path.lineTo(cx + half, cy - tipOffset);
        canvas.drawPath(path, paint);
    }
}
