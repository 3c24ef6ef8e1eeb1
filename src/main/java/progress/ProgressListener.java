package progress;

public interface ProgressListener {
    /**
     * Called whenever the position changes; both values are longs.
     */
    void onPositionChanged(long videoEndUs, long duration);
}
