package app.focusview

/** What a photo page of the full screen tells of its hi-res load (handlers.BackHandler). */
interface HiResImageLoadListener
