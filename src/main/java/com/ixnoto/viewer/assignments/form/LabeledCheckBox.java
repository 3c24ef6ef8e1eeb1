/*
 * Compound view that pairs a text label with a checkbox, both inflated into this RelativeLayout.
 * Every constructor calls readAttributes, which reads a label, an initial checked state and a
 * value from the XML attributes, then inflates and binds the children and applies the label and
 * state. After that, the checked state lives only in the inner CheckBox; the checked field keeps
 * just the initial attribute value.
 */
package com.ixnoto.viewer.assignments.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoto.viewer.R;

public class LabeledCheckBox extends RelativeLayout {

    @BindView(R.id.form_label) TextView mLabel;

    @BindView(R.id.form_checkbox) CheckBox mCheckbox;

    private String label;

    private boolean checked;

    private String value;

    public LabeledCheckBox(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public LabeledCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public LabeledCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LabeledCheckBox, 0, 0);
        // indices within the LabeledCheckBox styleable
        label = a.getString(1);
        // Attributes that are absent give a null label, a null value and an unchecked box.
        checked = a.getBoolean(0, false);
        value = a.getString(2);

        inflate(getContext(), R.layout.assignments_checkbox_view, this);
        // Binding must follow inflation, because the views it looks up exist only after inflate.
        ButterKnife.bind(this);

        mLabel.setText(label);
        mCheckbox.setChecked(checked);

        // The TypedArray is recycled only after all three values have been read from it.
        a.recycle();
    }

    @OnClick(R.id.checkbox_view_layout)
    void onViewClicked() {
        // Toggles from the inner checkbox's current state, not from the checked field.
        setChecked(!mCheckbox.isChecked());
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckbox.setChecked(checked);
    }

    public String getValue() {
        // The value comes from the XML attribute and cannot be changed afterwards.
        return value;
    }
}
