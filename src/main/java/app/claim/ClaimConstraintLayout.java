/*
 * A ConstraintLayout subclass that adds no behavior; its only constructor passes context,
 * attributes and default style attribute straight to the superclass.
 */
package app.claim;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ClaimConstraintLayout extends ConstraintLayout {

    public ClaimConstraintLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
