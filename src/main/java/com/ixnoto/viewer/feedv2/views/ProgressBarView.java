/*
 * A full-width, wrap-height row holding an indeterminate spinner.
 */
package com.ixnoto.viewer.feedv2.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

public class ProgressBarView extends RelativeLayout {

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    public ProgressBarView(Context context) {
        super(context);

        inflate(getContext(), R.layout.feed_progress_view, this);
        ButterKnife.bind(this);

        setClickable(false);
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Indeterminate mode animates continuously without any progress value to update.
        mProgressBar.setIndeterminate(true);
    }
}
