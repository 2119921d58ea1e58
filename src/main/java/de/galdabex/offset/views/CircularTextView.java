package de.galdabex.offset.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import de.galdabex.offset.R;

/**
 * Text view drawn on a filled circle in the accent colour, used as a counter bubble. It measures
 * itself square so the circle encloses the text.
 */
public class CircularTextView extends AppCompatTextView {

    /**
     * Anti-aliased so the circle's edge is smooth.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context) {
        super(context);
        initView(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        circlePaint.setStyle(Paint.Style.FILL);
        // The colour is read once here, at construction.
        circlePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Centred text keeps the number in the middle of the circle.
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins, so e.g. 20 x 30 becomes 30 x 30.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // The spec is not consulted again, so the square can exceed the size the parent allowed.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn first so the text lies on top of it.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius uses the smaller side, so the circle fits even a non-square layout; e.g. 30 x
        // 40 gives a radius of 15.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
