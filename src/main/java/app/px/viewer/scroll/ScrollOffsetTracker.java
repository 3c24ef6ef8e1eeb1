/*
 * A lazily created singleton that keeps the last recorded scroll offset, its change and the object
 * that reported it. Each record overwrites all three values.
 */
package app.px.viewer.scroll;

/** Keeps how far the current screen's list has scrolled, and the last change. */
public class ScrollOffsetTracker {

    private static ScrollOffsetTracker instance;

    /**
     * The offset is 0 until the first record.
     */
    private int offset;
    private int delta;
    private Object source;

    public static synchronized ScrollOffsetTracker getInstance() {
        if (instance == null) {
            instance = new ScrollOffsetTracker();
        }
        return instance;
    }

    public int getOffset() {
        return offset;
    }

    public void recordScrollOffset(int offset, int delta, Object source) {
        this.offset = offset;
        this.delta = delta;
        this.source = source;
    }
}
