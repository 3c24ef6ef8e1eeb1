/*
 * Holds an item's pixel width and height as immutable values; AspectRatioSizeCalculator builds one
 * from each computed size, or 0 by 0 for a negative position.
 */
package com.ixnoto.greedolayout;

/**
 * The size in px of one item of a greedo row, as AspectRatioSizeCalculator computes it.
 */
public class ChildSize {

    private final int width;
    private final int height;

    public ChildSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The item's height. */
    public int getHeight() {
        return height;
    }

    /** The item's width. */
    public int getWidth() {
        return width;
    }
}
