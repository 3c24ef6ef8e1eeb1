/*
 * A CardView that stores a no-argument Kotlin callback, named for a claim button, in a public
 * field with a getter and setter; the class itself never invokes the callback.
 */
package app.claim;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerCardView extends CardView {

    public BannerCardView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until it is assigned directly or through setOnClaimButtonClick.
     */
    public Function0 onClaimButtonClick;

    public final Function0<Unit> getOnClaimButtonClick() {
        return onClaimButtonClick;
    }

    public final void setOnClaimButtonClick(Function0<Unit> function0) {
        onClaimButtonClick = function0;
    }
}
