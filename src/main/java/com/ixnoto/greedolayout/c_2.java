package com.ixnoto.greedolayout;

/**
 * The size in px of one item of a greedo row, as a_2 computes it.
 */
public class c_2 {

    private final int width;
    private final int height;

    public c_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The item's height. */
    public int a() {
        return height;
    }

    /** The item's width. */
    public int b() {
        return width;
    }
}
