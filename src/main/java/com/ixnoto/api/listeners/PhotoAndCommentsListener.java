/*
 * Combines the photo and comment callbacks and adds a failure call that carries a message about
 * photo details.
 */
package com.ixnoto.api.listeners;

public interface PhotoAndCommentsListener extends PhotoListener, CommentsListener {
    void photoDetailFail(String message);
}
