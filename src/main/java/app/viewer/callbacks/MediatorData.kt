package app.viewer.callbacks

import androidx.lifecycle.A_2
import androidx.lifecycle.B_2
import androidx.lifecycle.C_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.z_2

import q.f_2

import java.util.concurrent.atomic.AtomicInteger

class MediatorData : B_2<Any>() {
    var sources: f_2<z_2, A_2> = f_2()
    val activeCount: AtomicInteger = AtomicInteger(0)
    private val sourceList = ArrayList<z_2>()

    /**
     * Registers the observer with i before the superclass attaches it.
     */
    override fun e(owner: LifecycleOwner, observer: C_2) {
        i(observer)
        super.e(owner, observer)
    }

    override fun g() {
        // g and h attach and detach every wrapper together, so sources are observed only while
        // this is.
        for ((_, value) in sources) {
            value.a.f(value)
        }
    }

    override fun h() {
        for ((_, value) in sources) {
            value.a.i(value)
        }
    }

    fun addSource(source: z_2) {
        // The count rises before the duplicate check, so a rejected add still leaves it raised.
        activeCount.incrementAndGet()

        sourceList.add(source)

        val observer = ResponseObserver(0, this, source)
        val wrapper = A_2(source, observer)
        val existing = sources.j(source, wrapper)
        if (existing != null && existing.b !== observer) {
            throw IllegalArgumentException("This source was already added with the different observer")
        }
        if (existing != null) {
            return
        }
        // The new wrapper starts observing right away only when c is above 0.
        if (c > 0) {
            source.f(wrapper)
        }
    }
}
