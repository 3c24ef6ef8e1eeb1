package app.scroll;

/**
 * Download signals; MenuIconController counts begin and end calls to track overlapping downloads.
 */
public interface DownloadEventListener {
    void reset();
    void end();
    void begin();
}
