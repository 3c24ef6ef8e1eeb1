/*
 * Runs queued OrderedFutureTask items on a named thread owned by a TaskScheduler. run first
 * acquires the scheduler's startSemaphore, then drains the queue, running each task at the
 * thread's starting priority if urgent and at priority 10 otherwise. When the queue is empty it
 * waits on its own lock for up to 30 seconds, which wakeUp can cut short, and returns if the queue
 * is still empty under the scheduler's threadLock. terminate releases the semaphore, wakes
 * threadLock waiters and clears whichever scheduler slot, worker or network, holds this thread.
 */
package app.callbacks;

import android.os.Process;
import java.util.concurrent.BlockingQueue;
import app.common.Preconditions;

/**
 * Worker thread servicing the task queue; starts once it has acquired
 * {@link TaskScheduler#startSemaphore}.
 */
public final class WorkerThread extends Thread {

    public final BlockingQueue queue;
    public final Object lock;
    public final TaskScheduler service;
    /**
     * Set once terminate has run, under service.threadLock, so the semaphore is released at most
     * once per thread.
     */
    public boolean finished;

    public WorkerThread(TaskScheduler service, String name, BlockingQueue queue) {
        this.finished = false;
        this.service = service;
        Preconditions.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        setName(name);
    }

    /**
     * Ends the idle wait in run early so a newly queued task need not wait out the 30-second
     * timeout.
     */
    public final void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final void terminate() {
        synchronized (service.threadLock) {
            if (!finished) {
                service.startSemaphore.release();
                service.threadLock.notifyAll();
                if (this == service.workerThread) {
                    service.workerThread = null;
                } else if (this == service.networkThread) {
                    service.networkThread = null;
                } else {
                    Logger logger = ((AppRuntime) service.runtime).logger;
                    AppRuntime.checkInitialized(logger);
                    logger.errorLog.log("Current scheduler thread is neither worker nor network");
                }
                finished = true;
            }
        }
    }

    @Override
    public final void run() {
        // An interrupt during acquire is logged and the acquire retried, so the loop below never
        // starts without a permit.
        boolean acquired = false;
        while (!acquired) {
            try {
                service.startSemaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                Logger logger = ((AppRuntime) service.runtime).logger;
                AppRuntime.checkInitialized(logger);
                logger.exceptionLog.log(e, String.valueOf(getName()).concat(" was interrupted"));
            }
        }

        try {
            int myTid = Process.myTid();
            // Read once before the loop so urgent tasks can return to this priority after a
            // non-urgent task lowered it to 10, Android's background priority.
            int threadPriority = Process.getThreadPriority(myTid);
            while (true) {
                OrderedFutureTask task = (OrderedFutureTask) queue.poll();
                if (task != null) {
                    Process.setThreadPriority(task.urgent ? threadPriority : 10);
                    task.run();
                } else {
                    synchronized (lock) {
                        // Checking again while holding lock means a task queued just before wakeUp
                        // is seen here, since wakeUp must take the same lock and cannot notify
                        // before this thread starts waiting.
                        if (queue.peek() == null) {
                            service.getClass();
                            try {
                                // Wait up to 30 seconds for new work.
                                lock.wait(30000L);
                            } catch (InterruptedException e) {
                                Logger logger = ((AppRuntime) service.runtime).logger;
                                AppRuntime.checkInitialized(logger);
                                logger.exceptionLog.log(e, String.valueOf(getName()).concat(" was interrupted"));
                            }
                        }
                    }
                    synchronized (service.threadLock) {
                        // This last check runs under threadLock, the lock terminate takes, so
                        // deciding to stop and clearing the scheduler's slot happen without
                        // another thread seeing a half-stopped state.
                        if (queue.peek() == null) {
                            // Queue is still empty: stop this thread.
                            if (((AppRuntime) service.runtime).evaluator.getBoolean(null, ConfigFlags.terminateIdleWorker)) {
                                terminate();
                            }
                            return;
                        }
                    }
                }
            }
        } finally {
            // Runs on every exit, including the idle return and exceptions; when terminate already
            // ran above, finished makes this call do nothing.
            terminate();
        }
    }
}
