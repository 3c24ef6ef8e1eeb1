package app.scroll

/**
 * Marks the fragments that show a photo list (or a header over photo lists).
 */
interface PhotosFragmentMarker
