/*
 * Contract for receiving frame times through onFrame and for being cancelled.
 */
package app.frame;

public interface FrameCallback {
    void cancel();

    void onFrame(long time);
}
