/*
 * Base for the empty-state panels: a centred, vertical LinearLayout whose subclasses supply the
 * layout and the size through inflateLayout and configureLayout. Every constructor goes through
 * applyAttributes. It calls those two hooks first and then, when XML attributes are present, reads
 * the title, message and title colour from them. Subclasses share setTextOrHide, so a zero
 * resource hides a text line instead of showing empty text. EmptyStateParams and ContentPresenter
 * give subclasses a common shape for their bind data.
 */
package com.ixnoto.ui.emptystate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixnoto.viewer.R;

import app.res.attrs.StyleableIds;

public abstract class EmptyStateBaseView extends LinearLayout {

    @BindView(R.id.title_view) public TextView mTitleView;
    @BindView(R.id.message_view) public TextView mMessageView;

    public EmptyStateBaseView(Context context) {
        super(context);

        applyAttributes(null);
    }

    public EmptyStateBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    public EmptyStateBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(attrs);
    }

    /**
     * The hooks are called from the constructor, so any subclass field initializer would run
     * afterwards and overwrite what they set. The subclasses here declare their view fields
     * without initializers.
     */
    public void applyAttributes(AttributeSet attrs) {
        inflateLayout();
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        configureLayout();

        // Without attributes, the text views keep whatever the inflated layout shows.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.EmptyStateBaseView);
        // Attribute indices: 3 = title text, 1 = message text, 4 = title colour
        int titleRes = a.getResourceId(3, 0);
        int messageRes = a.getResourceId(1, 0);
        // Falls back to the medium_grey colour when the attribute is absent.
        int tintColor = a.getColor(4, getResources().getColor(R.color.medium_grey));
        a.recycle();

        mTitleView.setTextColor(tintColor);
        setTextOrHide(mTitleView, titleRes);
        setTextOrHide(mMessageView, messageRes);
    }

    public void setTextOrHide(TextView textView, int textRes) {
        // Zero is never a valid resource id, so it marks "no text". For example, 0 sets GONE,
        // which removes the line from the layout instead of leaving a blank gap.
        if (textRes != 0) {
            textView.setVisibility(VISIBLE);
            textView.setText(textRes);
        } else {
            textView.setVisibility(GONE);
        }
    }

    public abstract void inflateLayout();

    public abstract void configureLayout();

    public interface ContentPresenter<T extends EmptyStateParams> {
        void bindContent(T data);
    }

    public static class EmptyStateParams {

        public int titleRes;
        public int messageRes;

        public EmptyStateParams(int titleRes, int messageRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }
    }
}
