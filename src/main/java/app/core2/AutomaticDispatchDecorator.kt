/*
 * Routes outgoing requests either to an offline handler or to the request executor, and passes
 * event and request commands on to the dispatch manager. Construction subscribes to
 * DispatchCommand messages, so commands arriving on the internal messenger become pending events,
 * published events, flushes or queued requests. startAutomaticDispatch launches a background
 * coroutine that keeps taking queued requests and routing them. resetDispatch cancels that job and
 * routes a single polled request synchronously. A ReentrantLock guards the job reference and the
 * started flag.
 */
package app.core2

import com.braze.configuration.BrazeConfigurationProvider
import com.braze.coroutine.BrazeCoroutineScope
import com.braze.support.BrazeLogger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AutomaticDispatchDecorator(
    private val appConfigurationProvider: BrazeConfigurationProvider,
    internalIEventMessenger: InternalEventMessenger,
    private val requestExecutor: RequestExecutor,
    private val dispatchManager: DispatchManager,
    private val isOfflineMode: Boolean
) : EventPublisher {
    /**
     * Checked and set only under the lock, and never cleared, so at most one loop is ever
     * launched.
     */
    @Volatile
    private var dispatchStarted: Boolean = false
    /**
     * Handle to the running loop, written and cancelled only under the lock; it is null before
     * start and after a reset.
     */
    @Volatile
    private var dispatchJob: Job? = null
    private val lock = ReentrantLock()
    /**
     * Takes offline capable requests, or every request when isOfflineMode is true, instead of the
     * executor.
     */
    private val offlineDecorator = OfflineDispatchDecorator(internalIEventMessenger, isOfflineMode)

    init {
        internalIEventMessenger.subscribe(
            { command: DispatchCommand -> handleCommand(internalIEventMessenger, command) },
            DispatchCommand::class.java
        )
    }

    private fun kickoffDispatchJob(): Job {
        // Each pass takes one request from the dispatch manager and sends it down the queued
        // routing path.
        return BrazeCoroutineScope.launch {
            // Keeps taking queued requests until the job is cancelled.
            while (isActive) {
                // A CancellationException is caught here as well, but isActive is then false, so
                // the loop ends; other failures are logged and the loop continues.
                try {
                    val request = dispatchManager.takeNextRequest()
                    routeQueuedRequest(request)
                } catch (e: Exception) {
                    BrazeLogger.brazelog(TAG, BrazeLogger.Priority.V, e) { "Automatic thread interrupted! This is usually the result of calling changeUser(). [$e]" }
                }
            }
        }
    }

    fun startAutomaticDispatch() {
        lock.withLock {
            if (dispatchStarted) {
                BrazeLogger.brazelog(TAG) { "Automatic request execution start was previously requested, continuing without action." }
                return
            }
            dispatchJob = kickoffDispatchJob()
            dispatchStarted = true
        }
    }

    override fun publishEvent(event: BrazeEvent) {
        dispatchManager.publishEvent(event)
    }

    fun publishRequest(internalEventPublisher: InternalEventMessenger, request: BrazeRequest) {
        dispatchManager.publishRequest(internalEventPublisher, request)
    }

    fun addPendingEvent(event: BrazeEvent) {
        dispatchManager.addPendingEvent(event)
    }

    fun flushPendingEvents(sessionId: SessionId) {
        dispatchManager.flushPendingEvents(sessionId)
    }

    fun resetDispatch(eventMessenger: InternalEventMessenger) {
        lock.withLock {
            // Cancelling first keeps the background loop from competing with the poll below for
            // queued requests.
            dispatchJob?.cancel()
            dispatchJob = null
        }
        // With no open session, a config request built from the configured base URL is queued
        // before the poll.
        if (!dispatchManager.isSessionOpen()) {
            dispatchManager.publishRequest(eventMessenger, createConfigRequest())
        }
        // Only one request is routed here, through the direct path; a null result means nothing is
        // routed.
        val request = dispatchManager.pollRequest()
        if (request != null) {
            routeRequest(request)
        }
        eventMessenger.flush()
    }

    private fun createConfigRequest(): RequestConfig {
        return RequestConfig(appConfigurationProvider.baseUrlForRequests)
    }

    private fun routeRequest(request: BrazeRequest) {
        // An offline capable request, or any request in offline mode, goes to the offline
        // decorator; otherwise the executor runs it immediately.
        if (request.isOfflineCapable() || isOfflineMode) {
            offlineDecorator.routeRequest(request)
        } else {
            requestExecutor.execute(request)
        }
    }

    private fun routeQueuedRequest(request: BrazeRequest) {
        // Makes the same choice as routeRequest, but uses the queued variants that the background
        // loop needs.
        if (request.isOfflineCapable() || isOfflineMode) {
            offlineDecorator.routeQueuedRequest(request)
        } else {
            requestExecutor.executeQueued(request)
        }
    }

    private fun handleCommand(internalEventMessenger: InternalEventMessenger, command: DispatchCommand) {
        val commandType = command.commandType
        val brazeEvent = command.brazeEvent
        val sessionId = command.sessionId
        val brazeRequest = command.brazeRequest
        // A command whose required payload field is null is dropped silently; for example,
        // ADD_REQUEST with no request publishes nothing.
        when (commandType) {
            DispatchCommand.CommandType.ADD_PENDING_BRAZE_EVENT -> {
                if (brazeEvent == null) return
                addPendingEvent(brazeEvent)
            }
            DispatchCommand.CommandType.ADD_BRAZE_EVENT -> {
                if (brazeEvent == null) return
                publishEvent(brazeEvent)
            }
            DispatchCommand.CommandType.FLUSH_PENDING_BRAZE_EVENTS -> {
                if (sessionId == null) return
                flushPendingEvents(sessionId)
            }
            DispatchCommand.CommandType.ADD_REQUEST -> {
                if (brazeRequest == null) return
                publishRequest(internalEventMessenger, brazeRequest)
            }
            else -> {}
        }
    }

    companion object {
        private val TAG = BrazeLogger.getBrazeLogTag(AutomaticDispatchDecorator::class.java)
    }
}
