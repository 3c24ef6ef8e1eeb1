package listeners

/** The row actions listener of a photo list (PhotosFragment hands it to its adapter; no screen sets one). */
interface ItemClickListener
