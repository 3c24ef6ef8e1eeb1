package app.base.common.util;

/**
 * Marks the older screens' classes that report their faults (a missing photo, a bad item) to the
 * crash reporter, through {@link app.base.common.ExceptionReporter}.
 */
public interface Logger {
}
