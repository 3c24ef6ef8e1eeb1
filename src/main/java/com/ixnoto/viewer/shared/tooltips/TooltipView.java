/*
 * Base view for timed, animated tooltips: it inflates a text bubble with one arrow, styles it from
 * XML attributes, and runs a state machine driven by a TooltipTimer whose elapsed callback moves
 * it through its phases. The state field holds 0 idle, 1 waiting out the delay, 2 shown and
 * counting the display duration, and 3 finished. tryShow checks the subclass's shouldShow,
 * schedules the show and then calls onShow; subclasses supply the delay, duration, id and show
 * state, which is loaded once during construction.
 */
package com.ixnoto.viewer.shared.tooltips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import com.ixnoto.core.utils.TextFitUtils;
import views.ViewFinder;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.TooltipStyleable;

import java.util.HashSet;
import java.util.Set;

public abstract class TooltipView extends RelativeLayout implements TooltipTimer.TimerListener {

    /**
     * Shared by all tooltip instances in the process, so isSeen is true once any view with the
     * same id has called markSeen; nothing here removes ids.
     */
    private static Set<String> seenTooltipIds = new HashSet<>();
    @BindView(R.id.tooltip_arrow_bottom) ImageView mTooltipBottomArrow;
    @BindView(R.id.tooltip_textview) TextView mTextView;
    @BindView(R.id.tooltip_arrow_top) ImageView mTooltipTopArrow;

    // Tooltip attributes
    protected String text;
    protected String idSuffix;
    protected int textColor;
    private int arrowPosition = 0;
    private int arrowMargin;
    private int accentColor;
    private int textSize;

    protected int showCount;
    protected int state = 0;
    private View targetView;
    private boolean dismissed = false;
    private int arrowDirection = 0;
    private int forceMode = 0;
    protected TooltipTimer timer = new TooltipTimer(this, getDurationMillis());
    private ViewPropertyAnimator animator;
    private boolean useTimer = true;
    protected boolean recyclerViewMode;

    public TooltipView(Context context) {
        super(context);
        init();
    }

    public TooltipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indices follow the TooltipStyleable array; textSize is also used as the
        // bubble's corner radius, and the finally block recycles the TypedArray even if a read
        // throws.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs,
                TooltipStyleable.TooltipView, 0, 0);
        try {
            text = styledAttrs.getString(7);
            textColor = styledAttrs.getColor(8,
                    getResources().getColor(R.color.white));
            arrowMargin = styledAttrs.getDimensionPixelOffset(1,
                    DensityUtils.dpToPx(8.0F, getContext()));
            accentColor = styledAttrs.getColor(4,
                    getResources().getColor(R.color.primary_blue));
            textSize = styledAttrs.getDimensionPixelSize(5,
                    DensityUtils.dpToPx(8.0F, getContext()));
            idSuffix = styledAttrs.getString(6);
            forceMode = styledAttrs.getInt(3, 0);

            if (styledAttrs.hasValue(0)) {
                arrowPosition = styledAttrs.getInt(0,
                        0);
            }

            if (styledAttrs.hasValue(2)) {
                arrowDirection = styledAttrs.getInt(2,
                        0);
            }
        } finally {
            styledAttrs.recycle();
        }

        // init runs after the attributes are read because it uses the text and colours, and a
        // subclass's loadShowState may build its id from idSuffix.
        init();
    }

    private void init() {
        RelativeLayout.inflate(getContext(), R.layout.view_tooltip, this);
        ButterKnife.bind(this);

        // Subclasses may also replace text here, before it is fitted below.
        loadShowState();

        // The bubble is limited to two thirds of the screen width, e.g. 720 px on a 1080 px
        // screen.
        int maxTextWidth =  2 * DensityUtils.getScreenWidth(getContext()) / 3;
        mTextView.setText(TextFitUtils.fitText(mTextView, text, maxTextWidth));
        mTextView.setTextColor(textColor);
        ViewFinder.tint(mTextView, accentColor);
        ViewFinder.setCornerRadius(mTextView, (float) textSize);

        setupArrow();

        // Starts 10 px low so the fade-in, which moves up by 10, ends at the layout position; the
        // fade-out moves it back down.
        setTranslationY(10);
    }

    private void setupArrow() {
        // Any direction other than 1 uses the bottom arrow; 1 uses the top arrow.
        if (arrowDirection != 1) {
            mTooltipBottomArrow.setVisibility(View.VISIBLE);
            mTooltipTopArrow.setVisibility(View.GONE);

            ViewFinder.tint(mTooltipBottomArrow, accentColor);
            layoutArrow(mTooltipBottomArrow);
        } else {
            mTooltipBottomArrow.setVisibility(View.GONE);
            mTooltipTopArrow.setVisibility(View.VISIBLE);

            ViewFinder.tint(mTooltipTopArrow, accentColor);
            layoutArrow(mTooltipTopArrow);
        }
    }

    /**
     * With a delay, state 1 marks the wait and onTimerElapsed later fades the view in; without one
     * it fades in at once, and state stays 0 until the animation ends.
     */
    private void scheduleShow() {
        if (useTimer) {
            state = 1;
            timer.setDuration(getDelayMillis());
            timer.start();
        } else {
            setTooltipVisible(true);
        }
    }

    private void setTooltipVisible(final boolean visible) {
        if (animator != null) {
            animator.cancel();
        }

        // Only a new show resets alpha to 0; hiding from the fully shown state starts from alpha
        // 1.
        if (visible && state < 2) {
            setAlpha(0);
            setVisibility(VISIBLE);
        } else if (!visible && state == 2) {
            setAlpha(1);
        }

        if (visible) {
            animator = animate()
                    .alpha(1)
                    .translationYBy(-10)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            state = 2;
                            timer.setDuration(getDurationMillis());
                            timer.start();
                        }
                    });
        } else {
            animator = animate()
                    .alpha(0)
                    .translationYBy(10)
                    .setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(GONE);
                        }
                    });
        }
    }

    public boolean isShowing() {
        // A view fading in without a delay is still in state 0, so it counts as not showing.
        return state == 1 || state == 2;
    }

    protected boolean isForcedShow() {
        return forceMode == 1;
    }

    public void dismiss() {
        timer.pause();
        dismissed = true;
        setTooltipVisible(false);
    }

    /**
     * Restarts the timer only after dismiss or setState, and only in the waiting or shown states.
     */
    public void resume() {
        if (dismissed && state != 3 && state != 0) {
            dismissed = false;
            timer.start();
        }
    }

    @Override
    public void onTimerElapsed() {
        // Expiry moves state 1 to shown and state 2 to finished, so each show takes two timer
        // runs: first the delay, then the duration.
        if (state == 1) {
            setTooltipVisible(true);
        } else if (state == 2) {
            setTooltipVisible(false);
            state = 3;
        }
    }

    @Override
    public void onTick(long remainingMillis) {}

    public void setState(int state) {
        this.state = state;
        dismissed = true;
    }

    public void markSeen() {
        seenTooltipIds.add(getTooltipId());
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * Checks if the tooltip has delay or not
     *
     * @return true if the tooltip has a delay else false
     */
    public boolean hasDelay() {
        return getDelayMillis() != 0;
    }

    /**
     * Shows the tooltips if should show is true
     */
    public void tryShow() {
        // Set on each call, before onShow runs, so a zero delay shows the tooltip without using
        // the timer.
        useTimer = hasDelay();
        // If a target is set but not on screen, the show waits for a scroll that brings it into
        // view; the listener then removes itself and calls tryShow again.
        if (targetView != null && !ViewFinder.isVisibleOnScreen(targetView, 200)) {
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (ViewFinder.isVisibleOnScreen(targetView, 200)) {
                        getViewTreeObserver().removeOnScrollChangedListener(this);
                        tryShow();
                    }
                }
            });
            return;
        }

        if (!isShowing() && shouldShow()) {
            // A finished tooltip is reset to idle so it can run another cycle, and the timer's
            // listener is set back to this view.
            if (state == 3) {
                state = 0;
                timer.setListener(this);
            }

            // scheduleShow runs before onShow, so the delay is based on the count before onShow
            // updates it; e.g. a first show with count 0 uses the first-time delay.
            scheduleShow();
            onShow();
        }
    }

    public abstract boolean shouldShow();

    public abstract void onShow();

    public abstract int getDelayMillis();

    public abstract int getDurationMillis();

    public abstract String getTooltipId();

    public abstract void loadShowState();

    public void pause() {
        if (!isShowing()) {
            return;
        }

        state = 2;
        timer.reset();
    }

    public boolean isSeen() {
        return seenTooltipIds.contains(getTooltipId());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setRecyclerViewModeEnabled(boolean enabled) {
        recyclerViewMode = enabled;
    }

    /**
     * tryShow reads the target only when it is called, so a target set after the show has started
     * has no effect and only logs a warning.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
        if (isShowing()) {
            Log.w(TooltipView.class.getName(), "Tooltip's target view has been set after tooltip shown, this won't work!");
        }
    }

    private void layoutArrow(ImageView arrow) {
        RelativeLayout.LayoutParams params = (LayoutParams) arrow.getLayoutParams();
        // Position 0 aligns the arrow with the bubble's left edge and 1 with its right edge, each
        // inset by arrowMargin; 2 centres it with a left margin of half the arrow height; any
        // other value adds no rule.
        switch (arrowPosition) {
            case 0:
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.tooltip_textview);
                params.setMargins(arrowMargin, 0, 0, 0);
                break;
            case 1:
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tooltip_textview);
                params.setMargins(0, 0, arrowMargin, 0);
                break;
            case 2:
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(getResources().getDimensionPixelOffset(R.dimen.tooltip_arrow_height) / 2, 0, 0, 0);
                break;
        }
        arrow.setLayoutParams(params);
    }
}
