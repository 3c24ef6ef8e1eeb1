/*
 * Holds one session's pending key write and its keys in atomic references, so threads can swap
 * them without locks.
 */
package app.callbacks

import app.tasks.GalleryHeaderBinding
import app.tasks.KeysMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The custom keys of a crash session waiting to be written (TaskDispatcher kind 3): the keys are
 * marked while they have changes, and queuedTask holds the write that is pending.
 */
class UploadStatus(
    @JvmField val metadata: GalleryHeaderBinding,
    @JvmField val isInternal: Boolean,
) {
    @JvmField val queuedTask = AtomicReference<Any?>(null)
    /**
     * Starts with an empty KeysMap and the mark cleared, meaning no changes yet.
     */
    @JvmField val keysReference = AtomicMarkableReference(KeysMap(), false)
}
