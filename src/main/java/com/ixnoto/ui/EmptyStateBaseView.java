/*
 * Base for empty-state panels: a vertical, centred LinearLayout with a title and a message. Each
 * constructor runs applyAttributes, which first lets the subclass inflate, bind and size its
 * layout. For views created from XML, it then reads the title and message string resources from
 * the styled attributes.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoto.viewer.R;
import com.ixnoto.viewer.ViewerAttrs;

import lombok.AllArgsConstructor;

public abstract class EmptyStateBaseView extends LinearLayout {

    @BindView(R.id.message_view)
    protected TextView mMessageView;

    @BindView(R.id.title_view)
    protected TextView mTitleView;

    public EmptyStateBaseView(Context context) {
        super(context);
        applyAttributes(null, 0);
    }

    public EmptyStateBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public EmptyStateBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    public void applyAttributes(AttributeSet attrs, int defStyle) {
        // This must run first, because mTitleView and mMessageView are bound only after the
        // subclass inflates its layout, and the text calls below need them.
        inflateLayout();
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        applyLayoutParams();
        if (attrs == null)
            return;

        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewerAttrs.Styleable.EmptyStateView);
        // styleable indices of the title and message resource attributes
        int titleResId = a.getResourceId(2, 0);
        // An unset attribute reads as 0, which setTextResource turns into a hidden view. Recycling
        // next is fine because both ids are already copied into ints.
        int messageResId = a.getResourceId(1, 0);
        a.recycle();

        setTextResource(mTitleView, titleResId);
        setTextResource(mMessageView, messageResId);
    }

    protected void setTextResource(TextView textView, int stringResId) {
        // Resource id 0 means no text. For example, messageResId 0 sets the message view to GONE
        // so it takes no space, while any other id shows the view and sets its string.
        if (stringResId != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(stringResId);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public abstract void inflateLayout();

    public abstract void applyLayoutParams();

    /**
     * Lombok adds a constructor that takes titleResId and then messageResId, in field order, which
     * subclasses call through super.
     */
    @AllArgsConstructor
    static class EmptyStateContent {
        protected int titleResId;
        protected int messageResId;
    }
}
