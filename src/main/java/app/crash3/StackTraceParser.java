/*
 * Holds the frame pattern and package prefixes used to read text traces; the class has no
 * instances and no methods. For "at a.b.C.run(C.java:7)" the groups are "a.b.C", "run", "C.java"
 * and "7".
 */
package app.crash3;

import java.util.regex.Pattern;

/** Reads the frames of a stack trace that is given as text (see CrashHandler). */
final class StackTraceParser {
    /** One frame, "at com.example.Type.method(Type.java:12)": type, method, file and line. */
    static final Pattern framePattern = Pattern.compile("^\\s*(?:at\\s+)?(.+)\\.([^.(]+)\\((.*):(\\d+)\\)\\s*$");

    /** A text trace is read from its first frame in one of these packages; none means from its first line. */
    static final String[] stackPrefixes = {};

    private StackTraceParser() {
    }
}
