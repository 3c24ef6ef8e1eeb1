/*
 * A CoordinatorLayout behavior that adds nothing to the base class; its (Context, AttributeSet)
 * constructor lets it be declared from layout attributes.
 */
package com.ixnoto.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ParallaxScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ParallaxScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
