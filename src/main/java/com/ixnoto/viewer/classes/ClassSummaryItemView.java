/*
 * A row that shows one summary string: the constructor inflates its layout into itself, binds the
 * text view and applies vertical padding and centering, and setSummaryItem then sets the text.
 * ClassOverviewFragment creates one of these for each summary item.
 */
package com.ixnoto.viewer.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import com.ixnoto.viewer.R;

public class ClassSummaryItemView extends LinearLayout {

    @BindView(R.id.summary_item_text) TextView mSummaryTextView;

    public ClassSummaryItemView(Context context) {
        super(context);
        initView(null, 0);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        final Context context = getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated content children of this LinearLayout, so
        // ButterKnife.bind(this) can find summary_item_text among them.
        inflater.inflate(R.layout.class_summary_item_view, this, true);

        ButterKnife.bind(this);
        // 6dp converted to pixels for the screen density, for example 12 px at density 2.0, used
        // as both top and bottom padding.
        int verticalPadding = DensityUtils.dpToPx(6f, context);
        setPadding(0, verticalPadding, 0, verticalPadding);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setSummaryItem(String text){
        mSummaryTextView.setText(text);
    }
}
