package app.viewer.callbacks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicInteger

class MediatorData<T> : StateLiveData<Any>() {
    var sources: HashMap<LiveData<*>, Observer<Any?>> = HashMap()
    val activeCount: AtomicInteger = AtomicInteger(0)
    private val sourceList = ArrayList<LiveData<*>>()

    // The count and the sources under the names that callers use.
    val counter: AtomicInteger get() = activeCount
    val trackedSources: List<LiveData<*>> get() = ArrayList(sourceList)

    fun trackSource(source: LiveData<*>) = addSource(source)

    fun removeSource(source: LiveData<*>) {
        sourceList.remove(source)
        @Suppress("UNCHECKED_CAST")
        sources.remove(source)?.let { (source as LiveData<Any?>).removeObserver(it) }
    }

    /**
     * Removes the observer before the superclass attaches it again.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in Any>) {
        removeObserver(observer)
        super.observe(owner, observer)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActive() {
        // onActive and onInactive attach and detach every source together, so sources are observed only while
        // this is.
        for ((source, value) in sources.toList()) {
            (source as LiveData<Any?>).observeForever(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onInactive() {
        for ((source, value) in sources) {
            (source as LiveData<Any?>).removeObserver(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addSource(source: LiveData<*>) {
        // The count rises before the duplicate check, so a rejected add still leaves it raised.
        activeCount.incrementAndGet()

        sourceList.add(source)

        val observer = ResponseObserver(0, this, source)
        val existing = sources.putIfAbsent(source, observer)
        if (existing != null && existing !== observer) {
            throw IllegalArgumentException("This source was already added with the different observer")
        }
        if (existing != null) {
            return
        }
        // The new source is observed right away only while this has active observers.
        if (hasActiveObservers()) {
            (source as LiveData<Any?>).observeForever(observer)
        }
    }
}
