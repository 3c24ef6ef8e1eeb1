/*
 * Holds one of three states for a list's last scroll: STOP, UP or DOWN.
 */
package com.ixnoto.ui;

/** Which way a list was last scrolled. */
public enum ScrollState {
    STOP, UP, DOWN
}
