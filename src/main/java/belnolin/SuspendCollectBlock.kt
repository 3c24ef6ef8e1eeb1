/*
 * Collects the flow and settles the result on the handler: a normal end or a cancellation calls
 * finish, and any other throwable goes to finishWithError. If the handler declines the error, it
 * is reported, and a failing report sends the error to the coroutine error handler.
 */
package belnolin

import collector.CollectLambda
import channel.CollectorScope
import producer.ContinuationHandler
import errors.AlertDialogHelper
import coroutines.CoroutineScope
import coroutines.CoroutineErrors
import flow.FlowSource
import java.util.concurrent.CancellationException

class SuspendCollectBlock(private val flow: FlowSource, handler: ContinuationHandler) {

    private val scope: CollectorScope = handler

    suspend operator fun invoke(currentScope: CoroutineScope) {
        // The cast holds because scope was assigned from a ContinuationHandler in the constructor.
        val coordinator = scope as ContinuationHandler
        try {
            flow.collect(CollectLambda(1, coordinator))
            coordinator.finish()
        } catch (thrown: Throwable) {
            // Cancellation just finishes; other errors are handed on unless the coordinator takes them.
            when (thrown) {
                is CancellationException -> coordinator.finish()
                else -> {
                    if (!coordinator.finishWithError(thrown)) {
                        val context = currentScope.coroutineContext
                        try {
                            AlertDialogHelper.report(thrown)
                        } catch (recovered: Throwable) {
                            // The reporting failure rides along as a suppressed exception, so
                            // CoroutineErrors receives both.
                            thrown.addSuppressed(recovered)
                            CoroutineErrors.handle(context, thrown)
                        }
                    }
                }
            }
        }
    }
}
