/*
 * An image button for liking a comment; its nested listener interface receives whether the like
 * went through.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The first app's like button of a comment; a {@code LikeCommentTask} tells its listener whether
 * the like went through.
 */
public class ButtonCommentLike extends ImageButton {

    /** Told whether the comment's like was accepted. */
    public interface OnCommentLikedListener {
        /**
         * True when the like was accepted.
         */
        void onCommentLiked(boolean liked);
    }

    public ButtonCommentLike(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
