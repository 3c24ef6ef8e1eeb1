/*
 * Exposes a MapBuilder's keys as a mutable set, passing membership, size, removal and iteration to
 * the builder. The bulk methods and remove call checkIsMutable first and then use the inherited
 * loops or the builder's index lookup. Serialization goes through SetSerialProxy and is refused
 * until the builder is read-only.
 */
package mapentries

import java.io.NotSerializableException
import java.io.Serializable

class SerializedSet(val backing: MapBuilder<Any?, Any?>) : AbstractMutableSet<Any?>(), Serializable {
    @Suppress("unused")
    constructor() : this(MapBuilder())

    /**
     * A negative result from addInternal means nothing was added, so add returns false.
     */
    override fun add(element: Any?): Boolean = backing.addInternal(element) >= 0

    override fun addAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean = backing.containsKey(element)

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<Any?> = MapKeyIterator(backing, 1)

    override fun remove(element: Any?): Boolean {
        backing.checkIsMutable()
        val i = backing.indexOf(element)
        if (i < 0) return false
        backing.removeKeyAt(i)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    private fun writeReplace(): Any {
        if (backing.isReadOnly) return SetSerialProxy(1, this)
        throw NotSerializableException("The set cannot be serialized while it is being built.")
    }

    companion object {
        val EMPTY = SerializedSet(MapBuilder.EMPTY)
    }
}
