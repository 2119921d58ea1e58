/*
 * Shows a hint whose icon swings left and right to demonstrate a swipe. At construction, Settings
 * decides per class whether it appears at all. startTutorial records it as seen and then loops two
 * swipe legs, each starting the other when it ends. Any touch on the view hides it and cancels the
 * running leg.
 */
package de.galdabex.offset.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.galdabex.offset.R;
import de.galdabex.offset.utils.Settings;

public class TutorialSwipeableView extends ConstraintLayout {

    /**
     * Length of each leg in milliseconds; with the 500 ms start offset, one full right-and-left
     * cycle takes 3.4 s.
     */
    private static int animationDuration = 1200;

    @BindView(R.id.tutorial_view_content) ConstraintLayout content;
    @BindView(R.id.tutorial_icon) ImageView icon;

    /**
     * Holds the leg currently running, so destroyView can cancel it.
     */
    private Animation actAnimation;

    public TutorialSwipeableView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public TutorialSwipeableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public TutorialSwipeableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_tutorial_swipeableview, this);
        ButterKnife.bind(this);

        // When Settings reports the tutorial as done, the view is hidden at once and nothing is
        // ever animated.
        if(! showView()) {
            hideView();
            return;
        }
        this.setVisibility(VISIBLE);
    }

    public void startTutorial() {
        // Marked as seen before the animation runs, so the hint does not come back even if the
        // user never touches it.
        doNotShowAnymore();
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideView();
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after hiding.
                return false;
            }
        });
        swipeRight();
    }

    private void swipeRight() {
        // Moves the icon 40% of the parent's width to the right, 400 px for a 1000 px parent;
        // without fill-after it snaps back at the end, so each leg starts from the original spot.
        actAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.4f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        actAnimation.setDuration(animationDuration);
        // The icon starts slowly and speeds up through the leg.
        actAnimation.setInterpolator(new AccelerateInterpolator());
        actAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending one leg starts the opposite one, giving an endless loop that only
                // destroyView breaks.
                swipeLeft();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        actAnimation.setStartOffset(500);
        icon.startAnimation(actAnimation);
    }

    private void swipeLeft() {
        actAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -0.4f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        actAnimation.setDuration(animationDuration);
        actAnimation.setInterpolator(new AccelerateInterpolator());
        actAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                swipeRight();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        actAnimation.setStartOffset(500);
        icon.startAnimation(actAnimation);
    }

    public void hideView() {
        this.setVisibility(View.GONE);
        // Cancelling after hiding stops the loop, so no further legs start for a gone view.
        destroyView();
    }

    private Boolean showView() {
        return Settings.showTutorial(getContext(), getClass());
    }

    private void doNotShowAnymore() {
        Settings.hideTutorial(getContext(), getClass());
    }

    public void destroyView() {
        if(actAnimation != null) {
            // A cancel fires the end listener, which would start the next leg.
            actAnimation.setAnimationListener(null);
            actAnimation.cancel();
        }
    }

}
