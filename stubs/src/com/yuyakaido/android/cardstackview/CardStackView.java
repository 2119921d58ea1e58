// Stand-in for CardStackView (CardStackView library, com.yuyakaido.android.cardstackview).
// A RecyclerView whose CardStackLayoutManager shows a deck. A horizontal drag moves the top card;
// released past a third of the view's width it is swiped out to that side, otherwise it returns.
// Taps still reach the cards: the drag takes over only once the finger moved past the touch slop.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    /**
     * A fixed third of the width; in the library the threshold is set with
     * CardStackLayoutManager.setSwipeThreshold and defaults to 0.3.
     */
    private static final float SWIPE_THRESHOLD = 1f / 3f;

    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public CardStackView(@NonNull Context context) {
        this(context, null);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Nullable
    private CardStackLayoutManager cardManager() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof CardStackLayoutManager ? (CardStackLayoutManager) manager : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (cardManager() == null) return super.onInterceptTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal movement starts a drag here; the library can also be set to
                // swipe cards up and down.
                if (!dragging && Math.abs(e.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        CardStackLayoutManager manager = cardManager();
        if (manager == null) return super.onTouchEvent(e);
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    manager.drag(dx, getWidth() * SWIPE_THRESHOLD);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (Math.abs(dx) > getWidth() * SWIPE_THRESHOLD) {
                        manager.swipe(dx > 0 ? Direction.Right : Direction.Left);
                    } else {
                        manager.cancelDrag();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    manager.cancelDrag();
                }
                dragging = false;
                return true;
        }
        return true;
    }
}
