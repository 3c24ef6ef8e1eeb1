/*
 * Stand-in for the player callback of BetterVideoPlayer (com.halilibo:bettervideoplayer, not served),
 * under the R8 name that its callers implement. BetterVideoPlayer (the stand-in beside it) calls it.
 */
package com.halilibo.bettervideoplayer;

public interface a_2 {

    /** The controls were shown (true) or hidden (false). */
    void a(BetterVideoPlayer player, boolean controlsVisible);

    /** Playback started. */
    void b(BetterVideoPlayer player);

    /** Playback reached the end. */
    void a(BetterVideoPlayer player);

    /** Playback paused. */
    void c(BetterVideoPlayer player);

    /** The source is being prepared. */
    void d(BetterVideoPlayer player);

    /** Buffered percentage of the source. */
    void a(int percent);

    /** The source can't be played. */
    void a(BetterVideoPlayer player, Exception e);

    /** The source is prepared. */
    void e(BetterVideoPlayer player);
}
