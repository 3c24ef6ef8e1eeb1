/*
 * Re-exports three styleable int arrays from R under a separate class. They reference the same
 * array objects, so the R.styleable index constants apply to them unchanged.
 */
package com.ixnoto.viewer;

/**
 * Styleable attribute arrays under the name that the older views read them by; each is the
 * declare-styleable of the same name in the resources.
 */
public final class TooltipStyleable {

    public static final int[] GreedoViewGroup = R.styleable.GreedoViewGroup;

    public static final int[] GreedoViewGroupLayoutParam = R.styleable.GreedoViewGroupLayoutParam;

    public static final int[] TooltipView = R.styleable.TooltipView;

    private TooltipStyleable() {
    }
}
