/*
 * An immutable value holder. The constructor stores its eight arguments as given, without checks,
 * in public final boxed fields, so any field can be null and readers access the fields directly.
 */
package app.util;

/**
 * The exit of an earlier process (ApplicationExitInfo), built by FeedStore.buildProcessInfo; only
 * traceFile may be null.
 */
public final class FeatureFlags {
    public final Integer pid;
    public final String processName;
    public final Integer reasonCode;
    public final Integer importance;
    public final Long pss;
    public final Long rss;
    public final Long timestamp;
    public final String traceFile;

    public FeatureFlags(Integer pid, String processName, Integer reasonCode, Integer importance, Long pss, Long rss, Long timestamp, String traceFile) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
    }
}
