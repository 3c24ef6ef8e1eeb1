/*
 * Wraps a runnable or callable as a future that orders itself against other tasks: urgent tasks
 * sort before non-urgent ones, and within equal urgency the lower submission index sorts first.
 * Each instance takes its index from the shared TaskScheduler.indexCounter at construction and
 * logs an error when handed Long.MAX_VALUE. Exceptions set on the task are logged with its
 * threadName label before the future records them.
 */
package app.callbacks;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask ordered by urgency first, then by submission index.
 */
public final class OrderedFutureTask extends FutureTask implements Comparable {

    private static final String NO_THREAD_NAME = "Task exception on worker thread";

    public final TaskScheduler scheduler;
    public final long index;
    public final String threadName;
    public final boolean urgent;

    public OrderedFutureTask(TaskScheduler scheduler, Runnable runnable, boolean urgent, String threadName) {
        // The runnable form completes with a null result.
        super(runnable, null);
        this.index = TaskScheduler.indexCounter.getAndIncrement();
        this.scheduler = scheduler;
        this.threadName = threadName;
        this.urgent = urgent;

        // Long.MAX_VALUE is the last value before getAndIncrement wraps to Long.MIN_VALUE, after
        // which newer tasks would sort ahead of older ones.
        if (this.index == Long.MAX_VALUE) {
            Logger logger = ((AppRuntime) scheduler.runtime).logger;
            AppRuntime.checkInitialized(logger);
            logger.errorLog.log("Tasks index overflow");
        }
    }

    public OrderedFutureTask(TaskScheduler scheduler, Callable callable, boolean urgent) {
        super(callable);
        this.index = TaskScheduler.indexCounter.getAndIncrement();
        this.scheduler = scheduler;
        // Callable tasks carry a fixed message as their label, which setException logs.
        this.threadName = NO_THREAD_NAME;
        this.urgent = urgent;

        if (this.index == Long.MAX_VALUE) {
            Logger logger = ((AppRuntime) scheduler.runtime).logger;
            AppRuntime.checkInitialized(logger);
            logger.errorLog.log("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(Object o) {
        OrderedFutureTask other = (OrderedFutureTask) o;
        // Example: an urgent task with index 9 against a non-urgent one with index 2 returns -1,
        // so urgency outweighs submission order.
        if (this.urgent != other.urgent) {
            return this.urgent ? -1 : 1;
        }

        long ourIndex = this.index;
        long otherIndex = other.index;

        if (ourIndex < otherIndex) return -1;
        else if (ourIndex > otherIndex) return 1;
        else {
            Logger logger = ((AppRuntime) scheduler.runtime).logger;
            AppRuntime.checkInitialized(logger);
            logger.warnLog.log(this.index, "Two tasks share the same index. index");
            return 0;
        }
    }

    @Override
    public final void setException(Throwable throwable) {
        Logger logger = ((AppRuntime) scheduler.runtime).logger;
        AppRuntime.checkInitialized(logger);
        logger.errorLog.log(throwable, this.threadName);
        super.setException(throwable);
    }
}
