/*
 * Stand-in for the player callback of BetterVideoPlayer (com.halilibo:bettervideoplayer, not served)
 * under its second name: the older class screen implements it with the callback's readable names
 * (onBuffering, onError, onToggleControls) where a_2 has R8's; each R8 member hands on to its
 * readable one, so the player (which calls a_2) reaches either form.
 */
package com.halilibo.bettervideoplayer;

public interface BetterVideoCallback extends a_2 {

    /** Buffered percentage of the source. */
    void onBuffering(int percent);

    /** The source can't be played. */
    void onError(BetterVideoPlayer player, Exception e);

    /** The controls were shown (true) or hidden (false). */
    void onToggleControls(BetterVideoPlayer player, boolean controlsVisible);

    @Override
    default void a(int percent) {
        onBuffering(percent);
    }

    @Override
    default void a(BetterVideoPlayer player, Exception e) {
        onError(player, e);
    }

    @Override
    default void a(BetterVideoPlayer player, boolean controlsVisible) {
        onToggleControls(player, controlsVisible);
    }
}
