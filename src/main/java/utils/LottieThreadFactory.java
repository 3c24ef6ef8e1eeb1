/*
 * Thread factory that names threads "lottie-<pool>-thread-<n>". Each new factory takes the next
 * pool number from a static counter shared by all factories, and each thread takes the next n from
 * that factory's own counter. Both counters start at 1.
 */
package utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {

    public static final AtomicInteger poolCount = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadCount = new AtomicInteger(1);
    public final String namePrefix;

    public LottieThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();

        // When a security manager is installed, its thread group is used; otherwise the group of
        // the thread building the factory.
        this.group = securityManager == null ? Thread.currentThread().getThreadGroup() : securityManager.getThreadGroup();
        this.namePrefix = "lottie-" + poolCount.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCount.getAndIncrement(), 0L);
        // The threads are non-daemon, so they keep the JVM alive, and they run at priority 10,
        // which is Thread.MAX_PRIORITY.
        thread.setDaemon(false);
        thread.setPriority(10);
        return thread;
    }
}
