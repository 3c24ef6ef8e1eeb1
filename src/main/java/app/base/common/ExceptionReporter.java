/*
 * Funnels caught throwables, through its single enum instance, to the imported Logger.instance's
 * log method.
 */
package app.base.common;

import app.common.util.Logger;

/** Reports a caught exception to the crash reporter (the older screens' {@link Logger}), without stopping the screen. */
public enum ExceptionReporter {
    INSTANCE;

    public void report(Throwable throwable) {
        Logger.instance.log(throwable);
    }
}
