/*
 * Abstract labeled row: a RelativeLayout holding a label, an optional helper line and a compound
 * button that the subclass supplies through getView. Construction reads the styled attributes,
 * inflates one of two layouts and binds the two text views. It then creates the button, gives it a
 * generated id and places the texts to its left. After that the button alone holds the checked
 * state, a click on the row flips it, and the helper line also serves as the error line.
 */
package com.ixnoto.ui.inputs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

import app.util.DensityUtils;

import app.res.attrs.StyleableIds;

public abstract class LabeledInputBase extends RelativeLayout {

    public CompoundButton checkable;

    public String label;

    public String helperText;

    @BindView(R.id.input_label)
    public TextView mLabel;

    @BindView(R.id.input_helper_label)
    public TextView mHelperLabel;

    public String value;

    public boolean checked;

    public boolean large;

    public LabeledInputBase(Context context) {
        super(context);
        init(null, 0);
    }

    public LabeledInputBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LabeledInputBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Runs once from each constructor. The attribute indexes must match the order of the styleable
     * array, and binding must follow inflation because both text views come from the inflated
     * layout.
     */
    public void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.LabeledInputBase, 0, 0);

        label = a.getString(3);
        helperText = a.getString(1);
        checked = a.getBoolean(0, false);
        large = a.getBoolean(2, false);
        value = a.getString(4);

        // The large flag only picks the layout; both layouts must contain the input_label and
        // input_helper_label views that binding requires.
        if (large) {
            inflate(getContext(), R.layout.labeled_input_base_large, this);
        } else {
            inflate(getContext(), R.layout.labeled_input_base, this);
        }

        ButterKnife.bind(this);

        // Update views to attributes.
        mLabel.setText(label);

        // An empty or missing helper text leaves the helper view with the visibility set in the
        // layout.
        if (!TextUtils.isEmpty(helperText)) {
            mHelperLabel.setText(helperText);
            mHelperLabel.setVisibility(VISIBLE);
        }

        // Mutate our background so it remains selectable.
        final TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);

        // getView is the subclass hook. It is called during construction, before subclass fields
        // are initialized, so implementations create their button lazily.
        checkable = getView();
        if (checkable != null) {
            checkable.setChecked(checked);
            // Saving is off for the button, so its checked state starts from the attribute rather
            // than from saved view state.
            checkable.setSaveEnabled(false);
            checkable.setId(View.generateViewId()); // Create a dynamic id so other views can reference it in a rule.
        } else {
            throw new IllegalStateException("LabeledInput checkable View for value " + value + " is null!");
        }

        // Lay out checkable view.
        int minimumSize = DensityUtils.dpToPx(24.0F);
        // The button is 24dp high and wrap-content wide, sits at the right edge and shares the
        // label's baseline.
        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, minimumSize);
        layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, mLabel.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkable.setLayoutParams(layoutParams);

        // And adjust dependent views.
        LayoutParams helperLabelParams = (LayoutParams) mHelperLabel.getLayoutParams();
        helperLabelParams.addRule(LEFT_OF, checkable.getId());
        helperLabelParams.rightMargin = DensityUtils.dpToPx(16.0F);

        LayoutParams labelParams = (LayoutParams) mLabel.getLayoutParams();
        labelParams.addRule(LEFT_OF, checkable.getId());
        labelParams.rightMargin = DensityUtils.dpToPx(16.0F);

        addView(checkable);

        setMinimumHeight(DensityUtils.dpToPx(48.0F));

        // Only sides left at zero get 4dp; for example, padding of 0, 8dp, 0, 0 becomes 4dp, 8dp,
        // 4dp, 4dp.
        int smallPadding = DensityUtils.dpToPx(4.0F);
        setPadding(getPaddingLeft() == 0 ? smallPadding : getPaddingLeft(),
                getPaddingTop() == 0 ? smallPadding : getPaddingTop(),
                getPaddingRight() == 0 ? smallPadding : getPaddingRight(),
                getPaddingBottom() == 0 ? smallPadding : getPaddingBottom()
        );

        a.recycle();

        // Clicking anywhere on the row toggles the button.
        setOnClickListener(v -> toggleChecked());

        // Children may draw beyond their own bounds and into the padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Reads the state from the button; the checked field only holds the initial attribute value.
     */
    public void toggleChecked() {
        setChecked(!checkable.isChecked());
    }

    public String getValue() {
        return value;
    }

    public abstract CompoundButton getView();

    public boolean isChecked() {
        return checkable.isChecked();
    }

    public void setChecked(boolean checked) { checkable.setChecked(checked); }

    /**
     * Shows the given text as an error below the label.
     *
     * @param resId Error text
     */
    public void setError(@StringRes int resId) {
        // Order matters: setHelperText resets the color to grey and shows the line, and then the
        // red color is applied over it.
        setHelperText(resId);
        mHelperLabel.setTextColor(getContext().getResources().getColor(R.color.negative_red));
    }

    public void setHelperText(String helperText) {
        mHelperLabel.setText(helperText);
        mHelperLabel.setTextColor(getContext().getResources().getColor(R.color.medium_grey));
        // Empty text hides the line entirely, so it takes no space below the label.
        mHelperLabel.setVisibility(TextUtils.isEmpty(helperText) ? GONE : VISIBLE);
    }

    public void setHelperText(@StringRes int resId) {
        setHelperText(getContext().getString(resId));
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        getView().setOnCheckedChangeListener(listener);
    }

    public void setText(String text) {
        mLabel.setText(text);
    }

    public void setText(@StringRes int resId) {
        mLabel.setText(resId);
    }

    public void setValue(String value) {
        this.value = value;
    }
}
