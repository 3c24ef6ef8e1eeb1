/*
 * Watches one source of a MediatorData and counts it as finished once it reports a final state.
 * SUCCESS or ERROR decrements the mediator's active count, removes this observer from the
 * mediator's map and detaches it from the source. Other states change neither. Every emission,
 * final or not, then publishes the current count.
 */
package app.viewer.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.ixnoto.core.rest.ResponseState
import com.ixnoto.core.rest.StateResult

// kind 0 tracks a mediator source (the stats section and tip kinds are taken out: nothing builds them)
internal class ResponseObserver(private val kind: Int, private val target: Any?, private val owner: Any?) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        val callback: Any? = this@ResponseObserver.target
        val tag: Any? = this@ResponseObserver.owner

        when (this.kind) {
            0 -> {
                var result = obj as StateResult<*>
                val mediatorData = callback as MediatorData<*>
                val feedableLiveData = tag as LiveData<*>

                when (result.state) {
                    ResponseState.SUCCESS, ResponseState.ERROR -> {
                        mediatorData.activeCount.decrementAndGet()
                        // Removing the map entry keeps a later onActive from attaching the
                        // finished source again.
                        val sourceData = mediatorData.sources.remove(feedableLiveData)
                        sourceData?.let {
                            @Suppress("UNCHECKED_CAST")
                            (feedableLiveData as LiveData<Any?>).removeObserver(sourceData)
                        }
                    }
                    else -> {}
                }

                // Example: after two sources are added, the first SUCCESS publishes 1 and the
                // second publishes 0.
                mediatorData.setValue(mediatorData.activeCount.get())
            }
        }
    }
}
