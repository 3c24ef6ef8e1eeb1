package utils;

import java.util.HashSet;

/**
 * All callers share one static set, so each message string is kept once.
 */
public abstract class LogHelper {
    public static final DedupLogger logger = new DedupLogger();

    public static void debug() {
        logger.getClass();
    }

    /**
     * Adding a message that is already present changes nothing.
     */
    public static void errorOnce(String message, Throwable error) {
        logger.getClass();
        // each message is only recorded the first time it is seen
        HashSet seen = DedupLogger.loggedMessages;
        if (!seen.contains(message)) {
            seen.add(message);
        }
    }

    public static void warnOnce(String message) {
        logger.getClass();
        HashSet seen = DedupLogger.loggedMessages;
        if (!seen.contains(message)) {
            seen.add(message);
        }
    }

    // The same calls under the names that callers use.
    public static void d() {
        debug();
    }

    public static void w(String message) {
        warnOnce(message);
    }
}
