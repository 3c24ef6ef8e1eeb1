/*
 * A button that can swap its label for an indeterminate progress bar while work runs. Construction
 * reads the text, style and color attributes, inflates the layout and binds the button and bar. It
 * then derives one text color, which is used for both the label and the bar's tint. setBusy hides
 * and restores the label, and isBusy reads the bar's visibility.
 */
package com.ixnoto.ui.inputs;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

import app.res.attrs.StyleableIds;

public class ProgressButton extends FrameLayout {

    @BindView(R.id.button)
    public Button mButton;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    public String text;

    public String style;

    public Drawable background;

    public int color;

    public ProgressButton(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Attributes are read by fixed index and must follow the order of the styleable array; the
     * finally block recycles the array even if reading fails.
     */
    public final void init(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, StyleableIds.ProgressButton, 0, 0);
        try {
            text = ta.getString(2);
            style = ta.getString(1);
            background = ta.getDrawable(0);
            color = ta.getColor(3, 0);
        } finally {
            ta.recycle();
        }

        inflate(getContext(), R.layout.progress_button, this);
        ButterKnife.bind(this);

        int backgroundRes = 0;
        int defaultColorRes = 0;

        // An empty or unknown style leaves both resources at 0: no background, and the button's
        // own text color is kept when no explicit color was given.
        if (!TextUtils.isEmpty(style)) {
            switch (style) {
                case "primary":
                    backgroundRes = R.drawable.bg_btn_primary;
                    defaultColorRes = R.color.white;
                    break;
                case "secondary":
                    backgroundRes = R.drawable.bg_btn_secondary;
                    defaultColorRes = R.color.primary_blue;
                    break;
                case "tertiary":
                    defaultColorRes = R.color.primary_blue;
                    break;
            }
        }

        int textColor = color;
        // A color of 0 counts as unset, so the style's default is used, or else the button's
        // current text color. For example, the secondary style with no color gives primary_blue
        // text.
        if (textColor == 0) {
            textColor = defaultColorRes != 0
                    ? context.getResources().getColor(defaultColorRes)
                    : mButton.getCurrentTextColor();
        }

        // A background resource of 0, as with tertiary or no style, clears the button's
        // background.
        mButton.setBackgroundResource(backgroundRes);
        mButton.setText(text);
        mButton.setTextColor(textColor);

        // The bar's drawable is tinted with the text color in multiply mode.
        mProgressBar.getIndeterminateDrawable().setColorFilter(
                textColor,
                PorterDuff.Mode.MULTIPLY
        );
    }

    public boolean isBusy() {
        return mProgressBar.getVisibility() == VISIBLE;
    }

    public void setBusy(boolean busy) {
        if (busy) {
            // The shown label is saved so that setBusy(false) can restore it. Calls must
            // alternate, since a second busy call would save the already emptied label.
            text = mButton.getText().toString();
            mButton.setText("");
            mProgressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            mButton.setText(text);
            mProgressBar.setVisibility(ProgressBar.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mButton.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Listeners go to the inner button, so clicks follow its enabled state.
        mButton.setOnClickListener(l);
    }

    public void setText(int id) {
        // Changes only the shown label; while busy, setBusy(false) puts the saved text back over
        // it.
        mButton.setText(id);
    }
}
