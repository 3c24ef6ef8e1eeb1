/*
 * A RuntimeException that carries a second, textual stack trace beside the JVM one that Throwable
 * records at construction; its static code is shared by every instance.
 */
package discover;

/**
 * An error raised outside the JVM code and rethrown here with its stack trace as text; the crash
 * handler (app.crash3.CrashHandler) parses the text back into frames before reporting.
 */
public class DiscoverSwitchMaps extends RuntimeException {
    /** The error code that such errors are reported under. */
    public static int code = 0;

    /** The stack trace as text, one frame per line. */
    public final String stackTrace;

    public DiscoverSwitchMaps(String message, String stackTrace) {
        super(message);
        this.stackTrace = stackTrace;
    }
}
