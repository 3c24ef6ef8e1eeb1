/*
 * Serializes a map in a compact form. writeExternal writes a zero flags byte, the entry count and
 * then each key and value, and readExternal checks the flags and count and rebuilds the map
 * through MapBuilder. readResolve then hands back that map in place of the wrapper.
 */
package mapentries

import java.io.Externalizable
import java.io.InvalidObjectException
import java.io.ObjectInput
import java.io.ObjectOutput

class SerializedMap(private var map: Map<Any?, Any?>) : Externalizable {
    @Suppress("unused") // accessed via reflection during deserialization
    constructor() : this(emptyMap())

    private fun readResolve(): Any = map

    override fun readExternal(input: ObjectInput) {
        val flags = input.readByte()
        if (flags != 0.toByte())
            throw InvalidObjectException("Unsupported flags value: $flags")
        val size = input.readInt()
        // The count is rejected here, before MapBuilder receives it as a capacity.
        if (size < 0) throw InvalidObjectException("Illegal size value: $size.")
        val builder = MapBuilder<Any?, Any?>(size)
        repeat(size) {
            builder.put(input.readObject(), input.readObject())
        }
        map = builder.build()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeByte(0)
        output.writeInt(map.size)
        for ((key, value) in map.entries) {
            output.writeObject(key)
            output.writeObject(value)
        }
    }

    companion object
}
