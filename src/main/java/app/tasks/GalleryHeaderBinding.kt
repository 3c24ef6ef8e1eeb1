/*
 * Holds one crash session's id, its store and its pending user id.
 */
package app.tasks

import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * The metadata of one crash session: its id, its store and the user id, which is marked while it
 * still has to be written (TaskDispatcher kind 2).
 */
class GalleryHeaderBinding(
    @JvmField val sessionId: String,
    @JvmField val metadataStore: MetadataStore,
) {
    /**
     * Starts empty and unmarked; the id and the mark change together atomically.
     */
    @JvmField val userIdReference = AtomicMarkableReference<String?>(null, false)
}
