/*
 * A generic empty-state panel with an optional icon, title, message and action button. In code, an
 * EmptyState is applied right after the base constructor has inflated and bound the layout; from
 * XML, only the title and message attributes apply. bindState sends every part through a
 * zero-means-hidden rule.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.core.utils.DensityUtils;
import com.ixnoto.viewer.R;

import lombok.Builder;

public class EmptyStateView extends EmptyStateBaseView {

    /**
     * These are bound during the superclass constructor, so they must keep having no initializer.
     */
    @BindView(R.id.icon_view)
    ImageView mIconView;

    @BindView(R.id.button)
    AppCompatButton mButton;

    public EmptyStateView(Context context, EmptyState emptyState) {
        super(context);
        // A null state leaves every view as the layout file defines it, because the base
        // constructor skips attribute reading when no attributes are given.
        if (emptyState != null) {
            bindState(emptyState);
        }
    }

    public EmptyStateView(Context context) {
        // With null attributes, the base constructor skips attribute reading, so the texts stay as
        // the layout defines them.
        super(context, (AttributeSet) null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.empty_state_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void applyLayoutParams() {
        setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(250.0F, getContext())));
    }

    public void bindState(EmptyState state) {
        setTextResource(mTitleView, state.titleResId);
        setTextResource(mMessageView, state.messageResId);
        setButton(mButton, state.buttonTextResId, state.buttonClickListener);
        bindIcon(state);
    }

    private void setButton(Button button, int titleResId, OnClickListener onClickListener) {
        // For example, buttonTextResId 0 hides the button and keeps any earlier listener. A
        // non-zero id shows the button with that text and replaces its listener with the given
        // one.
        if (titleResId != 0) {
            button.setVisibility(View.VISIBLE);
            button.setText(titleResId);
            button.setOnClickListener(onClickListener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private void bindIcon(EmptyState state) {
        if (state.iconResId != 0) {
            mIconView.setVisibility(View.VISIBLE);
            mIconView.setImageResource(state.iconResId);
        } else {
            mIconView.setVisibility(View.GONE);
        }

        setButton(mButton, state.buttonTextResId, state.buttonClickListener);
    }

    public static class EmptyState extends EmptyStateBaseView.EmptyStateContent {
        private int iconResId;
        private int buttonTextResId;
        private OnClickListener buttonClickListener;

        /**
         * With the Lombok builder, callers set only the parts they need; unset ints stay 0, so
         * those views are hidden.
         */
        @Builder
        public EmptyState(int titleResId, int messageResId, int iconResId, int buttonTextResId, OnClickListener buttonClickListener) {
            super(titleResId, messageResId);
            this.iconResId = iconResId;
            this.buttonTextResId = buttonTextResId;
            this.buttonClickListener = buttonClickListener;
        }
    }
}
