// Stand-in for CustomCheckBox (CustomCheckBox library, net.igenius.customcheckbox).
// A round-cornered box drawn on a canvas, filled with the theme's accent colour and a white tick
// when checked. Its own click listener toggles it (animated); a listener set with
// setOnClickListener replaces that behaviour, as on any View.
package net.igenius.customcheckbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomCheckBox extends View {

    private static final int DEFAULT_SIZE_DP = 24;
    private static final long ANIMATION_DURATION = 200;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path tick = new Path();
    private final int accentColor;
    private boolean checked;
    /** 0 = unchecked look, 1 = checked look; animated in between. */
    private float fraction;
    private ValueAnimator animator;

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the theme's colorAccent is read here; attrs goes to View, but none of the library's
        // own XML attributes for colours, stroke or duration are read, so they have no effect in
        // this stub.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accentColor = a.getColor(0, Color.rgb(0xFF, 0x40, 0x81));
        a.recycle();
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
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
        float left = getPaddingLeft() + (w - size) / 2f;
        float top = getPaddingTop() + (h - size) / 2f;
        float stroke = size / 12f;
        rect.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);

        // Border in grey blending to the accent colour, then the fill growing from the centre.
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(stroke);
        boxPaint.setColor(fraction > 0 ? accentColor : Color.GRAY);
        canvas.drawRoundRect(rect, size / 6f, size / 6f, boxPaint);
        if (fraction > 0) {
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setColor(accentColor);
            float inset = (size / 2f) * (1f - fraction);
            canvas.drawRoundRect(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset,
                    size / 6f, size / 6f, boxPaint);
            tickPaint.setStrokeWidth(stroke * 1.5f);
            tickPaint.setAlpha(Math.round(255 * fraction));
            tick.reset();
            tick.moveTo(left + size * 0.25f, top + size * 0.52f);
            tick.lineTo(left + size * 0.43f, top + size * 0.70f);
            tick.lineTo(left + size * 0.76f, top + size * 0.34f);
            canvas.drawPath(tick, tickPaint);
        }
    }
}
