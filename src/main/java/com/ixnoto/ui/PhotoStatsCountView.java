/*
 * A plain TextView type for the stats lines, with the constructors needed to create it from code
 * and from layout XML attributes.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of a photo's view counts in the details dialog (where its views came from); its text
 * is set by its layout.
 */
public class PhotoStatsCountView extends TextView {

    public PhotoStatsCountView(Context context) {
        super(context);
    }

    public PhotoStatsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
