// Stand-in for CardStackView's CardStackLayoutManager (CardStackView library, com.yuyakaido.android.cardstackview).
// Lays out the card at the top position over up to two cards beneath it (smaller, peeking out
// above it with StackFrom.Top), all filling the view. CardStackView drives drag and swipe: a swipe
// advances the top position, then reports onCardSwiped and onCardDisappeared (the leaving card is
// still attached then) and lays out again; each new top card is reported with onCardAppeared.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The library can change this with setVisibleCount; this stub always shows at most three
     * cards.
     */
    private static final int VISIBLE_COUNT = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final float STACK_OFFSET_DP = 8f;
    private static final float MAX_ROTATION = 20f;
    private static final long CANCEL_DURATION = 150;

    private final Context context;
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int topPosition = 0;
    private int appearedPosition = -1;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        topPosition = 0;
        appearedPosition = -1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        float offset = STACK_OFFSET_DP * context.getResources().getDisplayMetrics().density;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();

        // Deepest card first, so the top card is drawn last, above the others.
        for (int i = Math.min(topPosition + VISIBLE_COUNT, count) - 1; i >= topPosition; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = i - topPosition;
            float scale = stackFrom == StackFrom.Top ? 1f - SCALE_STEP * depth : 1f;
            view.setTranslationX(0f);
            view.setRotation(0f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(stackFrom == StackFrom.Top ? -(height * (1f - scale) / 2f + offset * depth) : 0f);
        }

        if (topPosition < count && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    /** Moves the top card with the finger; ratio 1 means the drag reached the swipe threshold. */
    void drag(float dx, float threshold) {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        top.animate().cancel();
        top.setTranslationX(dx);
        top.setRotation(MAX_ROTATION * dx / Math.max(1, getWidth()));
        listener.onCardDragging(dx > 0 ? Direction.Right : Direction.Left,
                threshold <= 0 ? 1f : Math.min(1f, Math.abs(dx) / threshold));
    }

    /** Returns a dragged top card to its place. */
    void cancelDrag() {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        top.animate().translationX(0f).rotation(0f).setDuration(CANCEL_DURATION);
        listener.onCardCanceled();
    }

    /** Swipes the top card out to the given side. */
    void swipe(@NonNull Direction direction) {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        int swiped = topPosition;
        topPosition++;
        listener.onCardSwiped(direction);
        listener.onCardDisappeared(top, swiped);
        requestLayout();
    }
}
