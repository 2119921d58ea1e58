/*
 * Slides a search bar sideways. After the first layout it is pushed right until the icon sits at
 * the right edge, and tapping the icon animates it between that offset and zero. isVisible and the
 * icon image switch at the start of each slide, and the text is cleared when hiding ends. Callers
 * read isVisible and getSearchString, and get text changes through the watcher passed to
 * setTextChangeListener.
 */
package de.galdabex.offset.views;

import android.animation.Animator;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.galdabex.offset.R;
import de.galdabex.offset.utils.Utils;

public class SearchView extends ConstraintLayout {

    @BindView(R.id.search_view_content) ConstraintLayout content;
    @BindView(R.id.search_view_input) EditText input;
    @BindView(R.id.search_view_icon) ImageView icon;

    int collapsedXpos = 0;
    private Boolean isVisible = false;

    private TextWatcher textWatcher;

    public SearchView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_searchview, this);
        ButterKnife.bind(this);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed right away so the offset is measured only once, on the first layout pass
                // when the width is known.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Distance from the icon's right edge to the view's right edge; for a 1080 px wide
                // view whose icon ends at 144 px, the view shifts 936 px right.
                collapsedXpos = getWidth() - icon.getRight();
                collapseView();
            }
        });

        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleVisibility();
            }
        });
    }

    public void setTextChangeListener(TextWatcher watcher) {
        textWatcher = watcher;
        input.addTextChangedListener(watcher);
    }

    public Boolean isVisible() {
        return isVisible;
    }

    public String getSearchString() {
        // input is null before binding or after unbind; returning "" spares callers a failure
        // then.
        if(input == null) {
            return "";
        }
        return input.getText().toString();
    }

    public void toogleVisibility() {
        if(isVisible) {
            hideView();
        } else {
            showView();
        }
    }

    private void collapseView() {
        setTranslationX(collapsedXpos);
    }

    private void hideView() {
        this.animate()
            .setDuration(300)
            .translationX(collapsedXpos)
            .setListener(listenerHide)
            .start();
    }

    private void showView() {
        this.animate()
            .setDuration(300)
            .translationX(0)
            .setListener(listenerShow)
            .start();
    }

    private Animator.AnimatorListener listenerHide = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Marked hidden at the start of the slide, mirroring the show listener, so the flag
            // follows the latest tap.
            isVisible = false;
            icon.setImageResource(R.drawable.ic_search);
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            isVisible = false;
            // Clearing the text also fires the registered text watcher with an empty string, so
            // the caller sees the search reset.
            input.setText("");
            Utils.hideSoftKeyboard(SearchView.this);
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled hide still clears the text but leaves the keyboard alone.
            input.setText("");
        }
        @Override
        public void onAnimationRepeat(Animator animation) { }
    };
    private Animator.AnimatorListener listenerShow = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Set at the start of showing, so a tap during the animation hides the bar again.
            isVisible = true;
            icon.setImageResource(R.drawable.ic_close);
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            Utils.showSoftKeyboard(SearchView.this);
        }
        @Override
        public void onAnimationCancel(Animator animation) {  }
        @Override
        public void onAnimationRepeat(Animator animation) { }
    };

}
