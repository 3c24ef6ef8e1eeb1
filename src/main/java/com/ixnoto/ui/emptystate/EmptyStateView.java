/*
 * Main empty-state panel, with an icon, a title, a message, an action button and a container for
 * any custom view. Every bind method and the params constructor end in bindContent. The nested
 * builder classes carry only a subset of settings, and their bind methods copy that subset into an
 * EmptyStateViewParams, with 0 for styling, -1 for padding and null for layout params. bindContent
 * treats 0 as unset for resource ids and sizes. It shows or hides each part, and it applies styles
 * in an order where later settings win over earlier ones.
 */
package com.ixnoto.ui.emptystate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;
import com.google.android.material.button.MaterialButton;

import androidx.core.graphics.drawable.DrawableCompat;
import app.util.DensityUtils;

public class EmptyStateView extends EmptyStateBaseView implements EmptyStateBaseView.ContentPresenter<EmptyStateView.EmptyStateViewParams> {

    @BindView(R.id.icon_view) public ImageView mIconView;
    @BindView(R.id.button) public MaterialButton mButton;
    @BindView(R.id.custom_layout) public FrameLayout mCustomLayout;

    public EmptyStateView(Context context) {
        // Passes a null AttributeSet to the two-argument base constructor, so applyAttributes
        // returns before reading any attributes.
        super(context, null);
    }

    public EmptyStateView(Context context, EmptyStateViewParams params) {
        super(context);
        // A null params leaves the panel as inflated. Otherwise the content is bound straight
        // after the base constructor has inflated and bound the views.
        if (params != null) {
            bindContent(params);
        }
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
    public void configureLayout() {
        getContext();
        // Default size is full width and 250 dp tall, in pixels. bindContent replaces it only when
        // params carry layoutParams.
        int height = DensityUtils.dpToPx(250.0F);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void bindContent(EmptyStateViewParams params) {
        setTextOrHide(mTitleView, params.titleRes);
        setTextOrHide(mMessageView, params.messageRes);

        // When there is a message under the title, the title switches to BodyBold. A
        // titleAppearance applied later in this method overrides it.
        if (params.messageRes > 0) {
            mTitleView.setTextAppearance(getContext(), R.style.BodyBold);
        }

        // backgroundColor is a colour resource id resolved through ContextCompat, not an ARGB
        // value. 0 leaves the current background.
        if (params.backgroundColor != 0) {
            setBackgroundColor(ContextCompat.getColor(getContext(), params.backgroundColor));
        }

        // Button text decides for the whole button: 0 hides it and skips all of its styling.
        if (params.buttonTextRes != 0) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(params.buttonTextRes);
            // The listener is set even when it is null, which removes any listener left by an
            // earlier bind.
            mButton.setOnClickListener(params.buttonClickListener);

            if (params.buttonBackgroundTint != 0) {
                // A single resolved colour is wrapped in a ColorStateList, so the button gets that
                // colour in every state.
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), params.buttonBackgroundTint));
                mButton.setBackgroundTintList(tint);
            }

            if (params.buttonStrokeColor != 0) {
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), params.buttonStrokeColor));
                mButton.setStrokeColor(tint);
            }

            // Width is in pixels, as MaterialButton takes it. 0 keeps the style's stroke width.
            if (params.buttonStrokeWidth != 0) {
                mButton.setStrokeWidth(params.buttonStrokeWidth);
            }

            if (params.buttonTextColor != 0) {
                mButton.setTextColor(ContextCompat.getColor(getContext(), params.buttonTextColor));
            }

            if (params.buttonWidth != 0) {
                // This changes the existing layout params in place, so requestLayout is needed for
                // the new pixel width to take effect.
                mButton.getLayoutParams().width = params.buttonWidth;
                mButton.requestLayout();
            }
        } else {
            mButton.setVisibility(View.GONE);
        }

        if (params.iconResId != 0) {
            mIconView.setVisibility(View.VISIBLE);
            if (params.iconTint != 0) {
                // mutate gives this view its own drawable state, so the tint does not reach other
                // users of the same drawable resource.
                Drawable iconDrawable = getResources().getDrawable(params.iconResId).mutate();
                iconDrawable = DrawableCompat.wrap(iconDrawable);

                int tintColor = ContextCompat.getColor(getContext(), params.iconTint);
                iconDrawable.setTint(tintColor);
                mIconView.setImageDrawable(iconDrawable);
            } else {
                // Without a tint, the resource is set directly and keeps its own colours.
                mIconView.setImageResource(params.iconResId);
            }

            if (params.iconSize != 0) {
                // iconSize is the side of a square in pixels, written into the existing layout
                // params.
                mIconView.getLayoutParams().width = params.iconSize;
                mIconView.getLayoutParams().height = params.iconSize;
                mIconView.requestLayout();
            }
        } else {
            mIconView.setVisibility(View.GONE);
        }

        if (params.titleAppearance != 0) {
            // Applied after the BodyBold switch above, so an explicit appearance wins.
            mTitleView.setTextAppearance(getContext(), params.titleAppearance);
        }

        if (params.titleColor != 0) {
            // Colour comes after the appearance, because setTextAppearance can replace the text
            // colour with the style's own.
            mTitleView.setTextColor(ContextCompat.getColor(getContext(), params.titleColor));
        }

        if (params.messageAppearance != 0) {
            mMessageView.setTextAppearance(getContext(), params.messageAppearance);
        }

        // The message follows the same order: appearance first, then colour.
        if (params.messageColor != 0) {
            mMessageView.setTextColor(ContextCompat.getColor(getContext(), params.messageColor));
        }

        // Custom view, padding and layout params come last. Padding and layout params change
        // nothing for the -1 and null values that the builder-based bind methods pass.
        setCustomView(params.customView);
        setEmptyViewPadding(params);
        setEmptyViewLayoutParams(params.layoutParams);
    }

    private void setCustomView(View customView) {
        if (customView == null) {
            mCustomLayout.setVisibility(View.GONE);
        } else {
            mCustomLayout.setVisibility(View.VISIBLE);

            // A view can have only one parent, and addView throws if customView is still attached
            // elsewhere, so it is detached first.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }

            mCustomLayout.addView(customView);
        }
    }

    private void setEmptyViewPadding(EmptyStateViewParams params) {
        // -1 marks a side as unset, and all four sides must be set. For example, (16, -1, 16, 16)
        // leaves the padding untouched, while (0, 0, 0, 0) sets it to zero.
        if (params.paddingLeft != -1 && params.paddingTop != -1 && params.paddingRight != -1 && params.paddingBottom != -1) {
            setPadding(params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
        }
    }

    private void setEmptyViewLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return;
        }

        // Replaces the fixed 250 dp params set by configureLayout.
        setLayoutParams(layoutParams);
    }

    /**
     * Settings bundle for bindContent. The int fields hold either resource ids (icon, colours,
     * text appearances, button text) or pixel sizes (icon size, stroke width, button width,
     * padding). 0 means unset, except for padding, where -1 does and 0 is a real value.
     */
    public static class EmptyStateViewParams extends EmptyStateParams {

        public int backgroundColor;
        public int iconResId;
        public int iconTint;
        public int iconSize;
        public int titleColor;
        public int titleAppearance;
        public int messageColor;
        public int messageAppearance;
        public int buttonTextRes;
        public int buttonTextColor;
        public int buttonBackgroundTint;
        public int buttonStrokeColor;
        public int buttonStrokeWidth;
        public int buttonWidth;
        public OnClickListener buttonClickListener;
        public View customView;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public ViewGroup.LayoutParams layoutParams;

        public EmptyStateViewParams(int backgroundColor, int iconResId, int iconTint, int iconSize, int titleRes, int titleColor, int titleAppearance, int messageRes, int messageColor, int messageAppearance, int buttonTextRes, int buttonTextColor, int buttonBackgroundTint, int buttonStrokeColor, int buttonStrokeWidth, int buttonWidth, OnClickListener buttonClickListener, View customView, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, ViewGroup.LayoutParams layoutParams) {
            super(titleRes, messageRes);

            this.backgroundColor = backgroundColor;
            this.iconResId = iconResId;
            this.iconTint = iconTint;
            this.iconSize = iconSize;
            this.titleColor = titleColor;
            this.titleAppearance = titleAppearance;
            this.messageColor = messageColor;
            this.messageAppearance = messageAppearance;
            this.buttonTextRes = buttonTextRes;
            this.buttonTextColor = buttonTextColor;
            this.buttonBackgroundTint = buttonBackgroundTint;
            this.buttonStrokeColor = buttonStrokeColor;
            this.buttonStrokeWidth = buttonStrokeWidth;
            this.buttonWidth = buttonWidth;
            this.buttonClickListener = buttonClickListener;
            this.customView = customView;
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            this.layoutParams = layoutParams;
        }
    }
    /** Shows the older dialogs' form of an empty state: its title, icon and button. */
    public void bindState(EmptyState state) {
        // Icon, title, message and button come from the state. Every styling field is 0, padding
        // is -1 and layout params are null, so only those parts change.
        bindContent(new EmptyStateViewParams(0, state.iconRes, 0, 0, state.titleRes, 0, 0, state.messageRes, 0, 0,
                state.buttonTitleRes, 0, 0, 0, 0, 0, state.onButtonClick, null, -1, -1, -1, -1, null));
    }

    public void setEmptyState(EmptyState state) {
        bindState(state);
    }

    /** The older dialogs' form of an empty state: a title, an icon and a button with its action. */
    public static class EmptyState {
        final int titleRes;
        final int iconRes;
        final int buttonTitleRes;
        final OnClickListener onButtonClick;
        final int messageRes; // javafeed3: the older feed's empty state has a message

        /**
         * Copies the builder's values. If no setter was called, it holds zeros and a null
         * listener, which bindContent shows as hidden title, message, icon and button.
         */
        EmptyState(Builder builder) {
            messageRes = builder.messageRes;
            titleRes = builder.titleRes;
            iconRes = builder.iconRes;
            buttonTitleRes = builder.buttonTitleRes;
            onButtonClick = builder.onButtonClick;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private int titleRes;
            private int iconRes;
            private int buttonTitleRes;
            private OnClickListener onButtonClick;

            public Builder title(int titleRes) {
                this.titleRes = titleRes;
                return this;
            }

            public Builder icon(int iconRes) {
                this.iconRes = iconRes;
                return this;
            }

            public Builder buttonTitle(int buttonTitleRes) {
                this.buttonTitleRes = buttonTitleRes;
                return this;
            }

            public Builder onButtonClick(OnClickListener onButtonClick) {
                this.onButtonClick = onButtonClick;
                return this;
            }

            // javafeed3: the older feed's empty state has a message
            private int messageRes;

            public Builder message(int messageRes) {
                this.messageRes = messageRes;
                return this;
            }

            /**
             * Each call creates a new EmptyState, so changing the builder later does not affect
             * states already built.
             */
            public EmptyState build() {
                return new EmptyState(this);
            }
        }
    }
    /** Shows the first form of an empty state: its icon, title and subtitle. */
    public void bindConfig(Config config) {
        // Button text and listener are passed as 0 and null, so even a Config built with a button
        // shows none here. setConfig passes them through.
        bindContent(new EmptyStateViewParams(0, config.iconRes, 0, 0, config.titleRes, 0, 0, config.subtitleRes, 0, 0,
                0, 0, 0, 0, 0, 0, null, null, -1, -1, -1, -1, null));
    }

    /** The first form of an empty state (the older lists'): an icon, a title and a subtitle. */
    public static class Config {
        final int iconRes;
        final int titleRes;
        final int subtitleRes;
        final int buttonTitleRes;
        final OnClickListener buttonClickListener;

        /**
         * Reads every ConfigBuilder field, including the button fields that are set only through
         * its alias methods.
         */
        Config(ConfigBuilder builder) {
            iconRes = builder.iconRes;
            titleRes = builder.titleRes;
            subtitleRes = builder.subtitleRes;
            buttonTitleRes = builder.buttonTitleRes;
            buttonClickListener = builder.buttonClickListener;
        }

        public static ConfigBuilder builder() {
            return new ConfigBuilder();
        }

        // feedv2d: the feedv2 feed's form, in EmptyStateViewParams' order; the icon, title, message, button
        // and its action are shown.
        public Config(int backgroundColor, int iconResId, int iconTint, int iconSize, int titleRes, int titleColor,
                int titleAppearance, int messageRes, int messageColor, int messageAppearance, int buttonTextRes,
                int buttonTextColor, int buttonBackgroundTint, int buttonStrokeColor, int buttonStrokeWidth,
                int buttonWidth, OnClickListener buttonClickListener, View customView, int paddingLeft, int paddingTop,
                int paddingRight, int paddingBottom, ViewGroup.LayoutParams layoutParams) {
            iconRes = iconResId;
            this.titleRes = titleRes;
            subtitleRes = messageRes;
            buttonTitleRes = buttonTextRes;
            this.buttonClickListener = buttonClickListener;
        }
    }

    /**
     * Builds a Config. Fields start at 0 and null, so any part left unset is hidden when the
     * Config is shown.
     */
    public static class ConfigBuilder {
        private int iconRes;
        private int titleRes;
        private int subtitleRes;

        public ConfigBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ConfigBuilder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public ConfigBuilder setSubtitleRes(int subtitleRes) {
            this.subtitleRes = subtitleRes;
            return this;
        }

        public Config build() {
            return new Config(this);
        }

        // The Classes screens' names for the same settings, and a button with its action.
        private int buttonTitleRes;
        private OnClickListener buttonClickListener;

        /**
         * Several names write the same field (iconRes, icon and setIconRes), so whichever is
         * called last wins.
         */
        public ConfigBuilder iconRes(int iconRes) {
            return setIconRes(iconRes);
        }

        public ConfigBuilder icon(int iconRes) {
            return setIconRes(iconRes);
        }

        public ConfigBuilder titleRes(int titleRes) {
            return setTitleRes(titleRes);
        }

        public ConfigBuilder title(int titleRes) {
            return setTitleRes(titleRes);
        }

        public ConfigBuilder subtitleRes(int subtitleRes) {
            return setSubtitleRes(subtitleRes);
        }

        public ConfigBuilder buttonTitleRes(int buttonTitleRes) {
            this.buttonTitleRes = buttonTitleRes;
            return this;
        }

        public ConfigBuilder buttonText(int buttonTitleRes) {
            return buttonTitleRes(buttonTitleRes);
        }

        public ConfigBuilder buttonClickListener(OnClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }

        public ConfigBuilder buttonListener(OnClickListener listener) {
            return buttonClickListener(listener);
        }

        // The onboarding's names (SuggestedUsersFragment): the message under the title, and the button's title.

        public ConfigBuilder message(int messageRes) {
            // Writes subtitleRes, which the bind methods show as the message line.
            return setSubtitleRes(messageRes);
        }

        public ConfigBuilder buttonTitle(int buttonTitleRes) {
            return buttonTitleRes(buttonTitleRes);
        }
    }

    /** Shows a Config with its button, when it has one (the Classes screens). */
    public void setConfig(Config config) {
        // Unlike bindConfig, this passes the button text and listener, so a Config with a button
        // shows it.
        bindContent(new EmptyStateViewParams(0, config.iconRes, 0, 0, config.titleRes, 0, 0, config.subtitleRes, 0, 0,
                config.buttonTitleRes, 0, 0, 0, 0, 0, config.buttonClickListener, null, -1, -1, -1, -1, null));
    }

    /** The exercise screen's form of an empty state: a title, a subtitle, an icon and a button with its action. */
    public static class Builder {
        private int titleRes;
        private int subtitleRes;
        private int iconRes;
        private int buttonTextRes;
        private OnClickListener buttonListener;

        /**
         * Static factory on the builder itself, equivalent to new Builder().
         */
        public static Builder builder() {
            return new Builder();
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder subtitle(int subtitleRes) {
            this.subtitleRes = subtitleRes;
            return this;
        }

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder buttonText(int buttonTextRes) {
            this.buttonTextRes = buttonTextRes;
            return this;
        }

        public Builder buttonListener(OnClickListener listener) {
            this.buttonListener = listener;
            return this;
        }

        /**
         * Returns the builder itself. bind reads its private fields directly, which Java allows
         * because both are nested in EmptyStateView.
         */
        public Builder build() {
            return this;
        }
    }

    public void bind(Builder state) {
        // subtitle becomes the message line, and buttonText and buttonListener become the button.
        // Everything else takes its default.
        bindContent(new EmptyStateViewParams(0, state.iconRes, 0, 0, state.titleRes, 0, 0, state.subtitleRes, 0, 0,
                state.buttonTextRes, 0, 0, 0, 0, 0, state.buttonListener, null, -1, -1, -1, -1, null));
    }

    // The messenger's lists: their empty and error states are given as whole params.
    public void setState(EmptyStateViewParams state) {
        // Passes the params through unchanged, so the caller's padding and layoutParams take
        // effect, unlike in the builder-based bind methods.
        bindContent(state);
    }

    /** The blocked users list's name for an empty state's params. */
    public static class State extends EmptyStateViewParams {
        public State(int backgroundColor, int iconResId, int iconTint, int iconSize, int titleRes, int titleColor, int titleAppearance, int messageRes, int messageColor, int messageAppearance, int buttonTextRes, int buttonTextColor, int buttonBackgroundTint, int buttonStrokeColor, int buttonStrokeWidth, int buttonWidth, OnClickListener buttonClickListener, View customView, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, ViewGroup.LayoutParams layoutParams) {
            // Forwards every argument, in the same order, to EmptyStateViewParams and adds no
            // fields of its own.
            super(backgroundColor, iconResId, iconTint, iconSize, titleRes, titleColor, titleAppearance, messageRes, messageColor, messageAppearance, buttonTextRes, buttonTextColor, buttonBackgroundTint, buttonStrokeColor, buttonStrokeWidth, buttonWidth, buttonClickListener, customView, paddingLeft, paddingTop, paddingRight, paddingBottom, layoutParams);
        }
    }
}
