package app.callbacks

import android.support.v4.media.session.MediaRequest
import bytes.ByteData
import bytes.ByteSink
import checks.Guard
import errors.StatusException
import http.RequestPayload
import player.PlayerClient
import requests.RequestCallback
import results.ResultHolder
import tasks.FailureListener

/**
 * One class with four roles chosen by kind: 0 wraps a ResultHolder, 1 is a chain of 64-bit words,
 * 2 wraps a MediaRequest, 3 wraps ByteData. In kind 1, bit i sits in word i / 64 at position i %
 * 64.
 */
class LongBitSet : RequestPayload, FailureListener {

    // Selects which role this instance plays; only kind 1 is a bit set
    @JvmField
    val kind: Int

    // The 64 bits of this word, or the request id or content length for the other kinds
    @JvmField
    var bits: Long = 0

    // The next word of the bit set, or the wrapped object for the other kinds
    @JvmField
    var next: Any? = null

    constructor(request: MediaRequest, requestId: Long) {
        // bits holds the request id, which onFailure passes to every callback.
        kind = 2
        this.next = request
        this.bits = requestId
    }

    override fun writeTo(bufferedSink: ByteSink) {
        // Only meaningful for kind 3; other kinds fail this cast.
        bufferedSink.write(next as ByteData)
    }

    override fun contentType(): String {
        return "application/json"
    }

    override fun contentLength(): Long {
        return this.bits
    }

    /* Clears the bit at bitIndex. If the bit number is greater than 63, go into next. */
    fun clearBit(bitIndex: Int) {
        if (bitIndex >= 64) {
            (next as LongBitSet?)?.clearBit(bitIndex - 64)
            return
        }
        this.bits = this.bits and (1L shl bitIndex).inv()
    }

    /**
     * Counts the set bits strictly below bitIndex across the chain. Example: bits 0b1011 and
     * bitIndex 2 give 2.
     */
    fun countBitsBefore(bitIndex: Int): Int {
        val n = next as LongBitSet?
        if (n == null) {
            if (bitIndex >= 64) {
                return java.lang.Long.bitCount(this.bits)
            }
            // Minus binds tighter than infix and, so the mask is (1 shl bitIndex) - 1.
            return java.lang.Long.bitCount(this.bits and (1L shl bitIndex) - 1)
        } else {
            if (bitIndex >= 64) {
                return java.lang.Long.bitCount(this.bits) + n.countBitsBefore(bitIndex - 64)
            }
            return java.lang.Long.bitCount(this.bits and (1L shl bitIndex) - 1)
        }
    }

    fun ensureNext() {
        if ((next as LongBitSet?) == null) {
            next = LongBitSet()
        }
    }

    fun getBit(idx : Int) : Boolean {
        if (idx >= 64) {
            // Reading past the chain allocates empty words; those bits read as false.
            ensureNext()
            return (next as LongBitSet).getBit(idx - 64)
        }
        return (bits and (1L shl idx)) != 0L
    }

    fun insertBit(bitIndex: Int, value: Boolean) {
        if (bitIndex >= 64) {
            ensureNext()
            (next as LongBitSet).insertBit(bitIndex - 64, value)
        } else {
            // Bit 63 is shifted out below and carried into bit 0 of the next word.
            val precedingLast: Boolean = (Long.MIN_VALUE and bits) != 0L
            val maskedOfBeforeThisIndex = (1L shl bitIndex) - 1L
            // Bits at and above bitIndex move up one. Example: 0b101 with a bit inserted at 1
            // becomes 0b1001 before bit 1 is set or cleared.
            bits = ((bits and maskedOfBeforeThisIndex.inv()) shl 1) or (bits and maskedOfBeforeThisIndex)

            if (value) {
                setBit(bitIndex)
            } else {
                clearBit(bitIndex)
            }
            // An existing next word always takes the carry, even a false one, so the whole chain
            // shifts. No new word is added just to hold a zero.
            if (precedingLast || (next as LongBitSet?) != null) {
                // Carry the precedingLast to the proceeding bits.

                ensureNext()
                (next as LongBitSet).insertBit(0, precedingLast)
            }
        }
    }

    /*
        Return true, if the current nth bit is 1 before removing, else false.
     */
    fun removeBit(bitIndex : Int) : Boolean {
        if (bitIndex >= 64) {
            ensureNext()
            return (next as LongBitSet).removeBit(bitIndex - 64)
        }
        val bitAtIndex = 1L shl bitIndex

        val bitRemoved = (bits and bitAtIndex) != 0L

        // Clearing first makes the rotation below wrap a zero into bit 63.
        bits = bits and bitAtIndex.inv() // Clear bit at the index value.

        /*
            Shift all bits above the index down by one.
         */
        bits =
            ((bits and bitAtIndex - 1) or (
                    java.lang.Long.rotateRight(
                        bits and (bitAtIndex - 1).inv(),
                        1
                    )
                    ))

        val n = next as LongBitSet?
        if (n != null) {

            /*
                Since there is a next, move its bit 0 into
                bit 63 of this word.
             */
            if (n.getBit(0)) {
                // Bit 63 is zero after the rotation, so only a set bit needs moving in.
                setBit(63)
            }
            (next as LongBitSet).removeBit(0)
        }

        return bitRemoved
    }

    fun clearAll() {
        bits = 0
        (next as LongBitSet?)?.clearAll()
    }

    fun setBit(bitIndex : Int) {
        if (bitIndex >= 64) {
            ensureNext()
            (next as LongBitSet).setBit(bitIndex - 64)
            return
        }
        val la = 1L shl bitIndex
        bits = bits or la
    }

    override fun onFailure(e: Exception) {
        val errorSubType = if (e is StatusException) e.status.code else 13
        ((((next as MediaRequest).client as PlayerClient).state.callbacks) as List<RequestCallback>).forEach {
            it.onResult(bits, errorSubType, null)
        }
    }

    override fun toString(): String {
        return when (kind) {
            1 -> {
                // Words print from highest to lowest, joined by "xx", each without leading zeros.
                if ((next as LongBitSet?) == null) {
                    java.lang.Long.toBinaryString(bits)
                } else {
                    (next as LongBitSet).toString() + "xx" + java.lang.Long.toBinaryString(bits)
                }
            }

            else -> super.toString()
        }
    }

    constructor(holder: ResultHolder) {
        kind = 0
        Guard.notNull(holder)
        this.next = holder
    }

    constructor(data: ByteData) {
        kind = 3
        this.next = data
        this.bits = data.size()
    }

    constructor() {
        kind = 1
        this.bits = 0L
    }

}
