/*
 * A process-wide set of the messages already logged; add returns false for a repeat.
 */
package utils;

import java.util.HashSet;

/**
 * Remembers each message that LogHelper has logged, so that a repeated message is logged once.
 */
public final class DedupLogger {
    public static final HashSet<String> loggedMessages = new HashSet<>();
}
