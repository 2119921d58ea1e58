// Stand-in for SparkButton (SparkButton library, com.varunest.sparkbutton).
// A FrameLayout with one ImageView showing a filled (checked) or empty (unchecked) star. Its own
// click listener toggles the state and reports it to the SparkEventListener; a listener set with
// setOnClickListener replaces that behaviour, as on any View. playAnimation pulses the icon.
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SparkButton extends FrameLayout {

    private static final long ANIMATION_DURATION = 300;

    private final ImageView imageView;
    private boolean checked;
    private SparkEventListener eventListener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateImage();
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (eventListener != null) {
                    eventListener.onEvent(imageView, checked);
                }
                if (checked) {
                    playAnimation();
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateImage();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEventListener(SparkEventListener listener) {
        this.eventListener = listener;
    }

    public void playAnimation() {
        imageView.animate().cancel();
        // Only this scale pulse plays here; the library's animation also draws an expanding circle
        // and a burst of dots around the icon.
        imageView.setScaleX(0.6f);
        imageView.setScaleY(0.6f);
        if (eventListener != null) {
            eventListener.onEventAnimationStart(imageView, checked);
        }
        imageView.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (eventListener != null) {
                            eventListener.onEventAnimationEnd(imageView, checked);
                        }
                    }
                });
    }

    private void updateImage() {
        // Always the platform star icons here; the library shows the images set by its
        // sparkbutton_activeImage and sparkbutton_inActiveImage attributes.
        imageView.setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
