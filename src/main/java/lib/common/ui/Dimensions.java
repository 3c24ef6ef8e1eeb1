/*
 * Immutable: both fields are public and final, and the getters return the same values for callers
 * that prefer accessors.
 */
package lib.common.ui;

/** A width and a height in pixels. */
public final class Dimensions {

    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
