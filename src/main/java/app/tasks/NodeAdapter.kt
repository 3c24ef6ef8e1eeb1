package app.tasks

/**
 * A node of a gallery that a [GalleryUpdateListener] is made for (TaskDispatcher kind 0).
 */
class NodeAdapter
