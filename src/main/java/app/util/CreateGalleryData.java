package app.util;

/**
 * The development platform of a session report's application part (PageLoader).
 */
public final class CreateGalleryData {
}
