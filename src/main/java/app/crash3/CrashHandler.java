/*
 * Wraps another uncaught-exception handler and rewrites the crash before passing it on. It walks
 * the cause chain looking for a DiscoverSwitchMaps throwable, and if none is found the original
 * throwable goes to the delegate unchanged. If one is found, its stackTrace text is parsed into
 * frames using StackTraceParser's prefixes and pattern. A new chain of Throwables is then built
 * from the original causes plus a throwable carrying those frames, and the delegate receives that
 * chain.
 */
package app.crash3;

import common.HashCombiner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import discover.DiscoverSwitchMaps;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that receives either the rewritten chain or the original throwable at the end of
     * uncaughtException.
     */
    public final Thread.UncaughtExceptionHandler delegate;

    public CrashHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.delegate = uncaughtExceptionHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        int code = DiscoverSwitchMaps.code;
        // Look for a DiscoverSwitchMaps in the cause chain, stopping at a cycle
        HashSet<Throwable> seen = new HashSet<>();
        Throwable current = th;
        DiscoverSwitchMaps marked = null;
        while (current != null) {
            if (current instanceof DiscoverSwitchMaps) {
                marked = (DiscoverSwitchMaps) current;
                break;
            }
            // seen stops a cause chain that loops back on itself; without it a cyclic chain would
            // keep the loop running forever.
            if (!seen.add(current)) {
                break;
            }
            current = current.getCause();
        }
        Throwable result = null;
        if (marked != null) {
            String[] prefixes = StackTraceParser.stackPrefixes;
            Pattern framePattern = StackTraceParser.framePattern;
            // The two-character separators come before the single ones, so a CRLF pair is not
            // split into an extra empty line.
            String[] lines = marked.stackTrace.split("\\n\\r|\\r\\n|\\n|\\r");
            ArrayList<StackTraceElement> frames = new ArrayList<>();
            // Lines are parsed from the first one starting with a prefix on (all of them without prefixes)
            boolean started = false;
            for (String line : lines) {
                // Once a line starts with a prefix, either bare or after "at ", that line and
                // every later one are matched, and with no prefixes every line is. Example:
                // prefixes {"app."} and lines ["Error", "at app.A.run(A.java:3)", "at
                // x.B.go(B.java:9)"] skip "Error" and try both "at" lines.
                if (started || prefixes == null || prefixes.length == 0) {
                    started = true;
                } else {
                    for (String prefix : prefixes) {
                        if (line.startsWith("at " + prefix) || line.startsWith(prefix)) {
                            started = true;
                            break;
                        }
                    }
                }
                if (started) {
                    Matcher matcher = framePattern.matcher(line);
                    StackTraceElement element;
                    // A line that does not fully match framePattern is dropped; groups 1 to 4 give
                    // the class, method, file and line number.
                    if (matcher.matches()) {
                        String declaringClass = matcher.group(1);
                        String methodName = matcher.group(2);
                        String fileName = matcher.group(3);
                        int lineNumber = Integer.valueOf(matcher.group(4));
                        element = new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
                    } else {
                        element = null;
                    }
                    if (element != null) {
                        frames.add(element);
                    }
                }
            }
            StackTraceElement[] elements = frames.toArray(new StackTraceElement[0]);
            // The new throwable takes th's toString as its message and the parsed frames as its
            // stack.
            Throwable reported = new Throwable(th.toString());
            reported.setStackTrace(elements);
            LinkedList<Throwable> causes = new LinkedList<>();
            // Collects th's causes in order, without th itself, and stops at the first repeat so a
            // cyclic chain ends.
            for (Throwable cause = th.getCause(); cause != null && !causes.contains(cause); cause = cause.getCause()) {
                causes.add(cause);
            }
            causes.add(reported);
            if (causes.size() == 0) {
                result = new RuntimeException("Empty list of causes");
            } else {
                // The chain is built from the last entry outward: reported becomes the innermost
                // cause, with a message HashCombiner.concat builds from "caused by " and its
                // localized message, and each earlier cause wraps the one after it. Example: [c1,
                // c2, reported] gives Throwable(c1 msg, Throwable(c2 msg, Throwable("caused by
                // ..."))), each carrying the stack of the entry it came from.
                String message = HashCombiner.concat("caused by ", causes.get(causes.size() - 1).getLocalizedMessage());
                for (int i = causes.size() - 1; i >= 0; i--) {
                    result = i == causes.size() - 1 ? new Throwable(message, result)
                            : new Throwable(causes.get(i).getMessage(), result);
                    if (causes.get(i).getStackTrace() != null) {
                        result.setStackTrace(causes.get(i).getStackTrace());
                    }
                }
            }
        } else {
            result = th;
        }
        this.delegate.uncaughtException(thread, result);
    }
}
