/*
 * Wraps a Balloon built by TooltipFactory so callers create, show and defer tooltips through one
 * type. Both factory methods build the balloon at once, and show or attach pop it above an anchor.
 */
package com.ixnoto.common.views;

import android.content.Context;
import android.view.View;

import com.skydoves.balloon.Balloon;

import app.xmp.TooltipFactory;

/** The feed cards' tooltips: the app's balloons (app.xmp.TooltipFactory), shown over an anchor. */
public final class Tooltips {

    private final Balloon balloon;

    private Tooltips(Balloon balloon) {
        this.balloon = balloon;
    }

    /** A tooltip of the text on the background colour, shown each time. */
    public static Tooltips create(int textRes, boolean z, int textColorRes, int backgroundColorRes, Context context) {
        return new Tooltips(TooltipFactory.create(textRes, z, textColorRes, backgroundColorRes, context));
    }

    /** A tooltip that is shown at most maxShows times under its key (kept across starts). */
    public static Tooltips createPersistent(int textRes, boolean z, int textColorRes, int backgroundColorRes,
                                            Context context, String key, int maxShows) {
        return new Tooltips(TooltipFactory.create(textRes, textColorRes, backgroundColorRes, context, key, maxShows));
    }

    /** Shows the tooltip above the anchor now. */
    public void show(View anchor) {
        balloon.showAlignTop(anchor, 0, 0);
    }

    /** Shows the tooltip above the anchor once the anchor is laid out. */
    public void attach(View anchor) {
        // Posting waits until the anchor's queued layout has run, so the balloon gets its real
        // size and position; the attached check skips a view that was removed meanwhile.
        anchor.post(() -> {
            if (anchor.isAttachedToWindow()) {
                show(anchor);
            }
        });
    }
}
