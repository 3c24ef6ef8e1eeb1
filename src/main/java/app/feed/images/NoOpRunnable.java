/*
 * A RunnableAction whose run does nothing, for callers that require an action.
 */
package app.feed.images;

import util.function.RunnableAction;

public final class NoOpRunnable implements RunnableAction {
    @Override
    public final void run() {
    }
}
