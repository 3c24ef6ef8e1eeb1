package app.util;

/**
 * The organization of a session report's application part (PageLoader).
 */
public final class SessionPayload {
}
