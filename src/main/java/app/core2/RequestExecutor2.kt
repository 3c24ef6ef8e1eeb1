/*
 * Runs server requests by narrowing each one to a BrazeRequest and passing it to a new
 * ChartTypeMapping together with the connector, both event publishers, the three storage providers
 * and the manager held here. That object's execute does the actual work. executeAsync launches the
 * run on BrazeCoroutineScope, while execute runs it on the caller's thread.
 */
package app.core2

import com.braze.coroutine.BrazeCoroutineScope
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import kotlinx.coroutines.launch

/**
 * Basic [RequestExecutor] class that executes server requests,
 * either directly or on the coroutine scope.
 */
class RequestExecutor2(
    private val httpConnector: Cover,
    private val internalEventPublisher: InternalEventMessenger,
    private val externalEventPublisher: InternalEventMessenger,
    private val feedStorageProvider: GalleryPhotoNode,
    private val serverConfigStorageProvider: ServerConfigStorageProvider,
    private val contentCardsStorageProvider: CreateGalleryData,
    private val brazeManager: BrazeManager
) : RequestExecutor {

    override fun executeAsync(request: GeneratePreview) {
        // The as? cast yields null for any request that is not a BrazeRequest; such a request is
        // logged at warning level and dropped without running.
        val brazeRequest = request as? BrazeRequest
        if (brazeRequest == null) {
            brazelog(BrazeLogger.Priority.W, null, false, NullRequestExecuteLog)
            return
        }
        // launch returns at once, so the caller does not wait for the request to finish.
        BrazeCoroutineScope.launch {
            runRequest(brazeRequest)
        }
    }

    override fun execute(request: GeneratePreview) {
        val brazeRequest = request as? BrazeRequest
        if (brazeRequest == null) {
            brazelog(BrazeLogger.Priority.W, null, false, NullRequestLog)
            return
        }
        // Runs on the calling thread and returns only after ChartTypeMapping.execute finishes.
        runRequest(brazeRequest)
    }

    /**
     * A fresh ChartTypeMapping is built for every request, so nothing specific to one request is
     * stored in this executor.
     */
    private fun runRequest(request: BrazeRequest) {
        ChartTypeMapping(
            request = request,
            httpConnector = httpConnector,
            internalEventPublisher = internalEventPublisher,
            externalEventPublisher = externalEventPublisher,
            feedStorageProvider = feedStorageProvider,
            brazeManager = brazeManager,
            serverConfigStorageProvider = serverConfigStorageProvider,
            contentCardsStorageProvider = contentCardsStorageProvider
        ).execute()
    }
}
