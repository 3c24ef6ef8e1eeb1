package app.tasks

/**
 * The listener that TaskDispatcher kind 0 makes for a gallery node.
 */
class GalleryUpdateListener(@JvmField val node: NodeAdapter)
