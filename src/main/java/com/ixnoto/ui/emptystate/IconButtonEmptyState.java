/*
 * Empty-state panel whose icon sits inside its action button instead of in a separate image view.
 * It inflates its own layout and sets itself to 250 dp tall. bindContent reads the same
 * EmptyStateViewParams as EmptyStateView, but only the title, message, message colour and button
 * settings. Background, icon size, title styling, message appearance, custom view, padding and
 * layout params are not read.
 */
package com.ixnoto.ui.emptystate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;
import com.google.android.material.button.MaterialButton;

import app.util.DensityUtils;

public class IconButtonEmptyState extends EmptyStateBaseView implements EmptyStateBaseView.ContentPresenter<EmptyStateView.EmptyStateViewParams> {

    @BindView(R.id.button) public MaterialButton mButton;

    public IconButtonEmptyState(Context context) {
        super(context);
    }

    public IconButtonEmptyState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.icon_button_empty_state_view, this);
        // Runs from the base constructor. The mButton field has no initializer, so the bound
        // button survives into this class's constructor.
        ButterKnife.bind(this);
    }

    @Override
    public void configureLayout() {
        getContext();
        int height = DensityUtils.dpToPx(250.0F);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void bindContent(EmptyStateView.EmptyStateViewParams params) {
        setTextOrHide(mTitleView, params.titleRes);
        setTextOrHide(mMessageView, params.messageRes);

        // messageColor is a colour resource id. 0 leaves the layout's own colour.
        if (params.messageColor > 0) {
            mMessageView.setTextColor(ContextCompat.getColor(getContext(), params.messageColor));
        }

        // Every button setting, including the icon, sits under this check, so without button text
        // neither the button nor its icon shows.
        if (params.buttonTextRes != 0) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(params.buttonTextRes);
            mButton.setOnClickListener(params.buttonClickListener);

            if (params.buttonBackgroundTint != 0) {
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), params.buttonBackgroundTint));
                mButton.setBackgroundTintList(tint);
            }

            if (params.buttonStrokeColor != 0) {
                ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), params.buttonStrokeColor));
                mButton.setStrokeColor(tint);
            }

            if (params.buttonStrokeWidth != 0) {
                mButton.setStrokeWidth(params.buttonStrokeWidth);
            }

            if (params.iconResId != 0) {
                // The icon goes on the MaterialButton itself. A tint is applied only when an icon
                // is set.
                mButton.setIconResource(params.iconResId);

                if (params.iconTint != 0) {
                    ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(getContext(), params.iconTint));
                    mButton.setIconTint(tint);
                }
            }

            if (params.buttonTextColor != 0) {
                mButton.setTextColor(ContextCompat.getColor(getContext(), params.buttonTextColor));
            }

            if (params.buttonWidth != 0) {
                // Width in pixels is written into the existing params, and requestLayout applies
                // it.
                mButton.getLayoutParams().width = params.buttonWidth;
                mButton.requestLayout();
            }
        } else {
            mButton.setVisibility(View.GONE);
        }
    }
}
