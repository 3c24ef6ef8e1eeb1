/*
 * Orders values for several sort sites in one Comparator<Any>, with kind choosing the element type
 * and rule. Each branch casts both arguments, so a mismatched kind throws ClassCastException.
 * Kinds 0, 2 and 3 delegate to outside static helpers, and kind 1 compares byte arrays by length
 * and then by bytes. The record kinds put null timestamps first and otherwise sort newest first.
 */
package app.util.sort

import app.belvera.BelveRa
import app.errorreport.ErrorRecord
import app.instrument.InstrumentRecord
import app.instrument.sorting.RecordSorter
import app.logstore.LogFileStore
import app.util.KeyedEntry
import app.core2.c3_2
import app.core2.m6_2
import com.appboy.models.cards.Card
import com.appboy.ui.AppboyFeedFragment
import com.braze.ui.contentcards.handlers.DefaultContentCardsUpdateHandler
import java.io.File

/**
 * One comparator shared by several sort sites; [kind] selects the ordering.
 */
class MultiComparator(@JvmField val kind: Int) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        return when (kind) {
            0 -> DefaultContentCardsUpdateHandler.a(o1 as Card, o2 as Card)
            1 -> {
                // Shorter arrays sort first. Equal lengths compare the first differing byte as
                // signed, so [5] against [-3] gives 8 and the negative byte sorts first.
                val bytes = o1 as ByteArray
                val otherBytes = o2 as ByteArray
                if (bytes.size != otherBytes.size) {
                    return bytes.size - otherBytes.size
                }
                var i = 0
                while (i < bytes.size) {
                    val b = bytes[i]
                    val b2 = otherBytes[i]
                    if (b != b2) {
                        return b - b2
                    }
                    i++
                }
                0
            }
            2 -> m6_2.b(o1 as c3_2, o2 as c3_2)
            3 -> AppboyFeedFragment.v(o1 as Card, o2 as Card)
            4 -> (o1 as KeyedEntry).key.compareTo((o2 as KeyedEntry).key)
            5 -> {
                val record = o1 as InstrumentRecord
                val otherRecord = o2 as InstrumentRecord
                var result = 0
                // While BelveRa reports RecordSorter as crashing, every pair compares as 0. A
                // Throwable inside the comparison is passed to BelveRa.handle, and the result
                // stays 0.
                if (!BelveRa.isCrashing(RecordSorter::class.java)) {
                    try {
                        val creationEpoch = record.timestamp
                        // A missing timestamp on the first record returns -1, or 0 when the second
                        // is also missing.
                        if (creationEpoch == null) {
                            result = if (otherRecord.timestamp == null) 0 else -1
                        } else {
                            val otherEpoch = otherRecord.timestamp
                            // The other timestamp is the receiver, which reverses the order.
                            // Timestamps 10 and 20 give 20.compareTo(10), a positive result, so
                            // the later record comes first.
                            result = if (otherEpoch == null) 1 else otherEpoch.compareTo(creationEpoch)
                        }
                    } catch (th: Throwable) {
                        BelveRa.handle(th, RecordSorter::class.java)
                    }
                }
                result
            }
            6 -> {
                val record = o1 as InstrumentRecord
                val otherRecord = o2 as InstrumentRecord
                // Follows the same rule as kind 5 but without the crash guard, so exceptions
                // propagate to the sort.
                val eventEpoch = record.timestamp
                if (eventEpoch == null) {
                    return if (otherRecord.timestamp == null) 0 else -1
                }
                val otherEventEpoch = otherRecord.timestamp
                if (otherEventEpoch != null) otherEventEpoch.compareTo(eventEpoch) else 1
            }
            // The arguments are swapped, giving descending name order.
            7 -> (o2 as File).name.compareTo((o1 as File).name)
            8 -> {
                // Only the fixed-length name prefixes are compared.
                val prefixLength = LogFileStore.prefixLength
                val name = (o1 as File).name
                // A name shorter than prefixLength makes substring throw
                // StringIndexOutOfBoundsException. Files with equal prefixes compare as 0.
                val substring = name.substring(0, prefixLength)
                val name2 = (o2 as File).name
                val substring2 = name2.substring(0, prefixLength)
                substring.compareTo(substring2)
            }
            else -> {
                // ErrorRecord uses the same null-first, newest-first rule as kind 6.
                val vers = o1 as ErrorRecord
                val vers2 = o2 as ErrorRecord
                val versionEpoch = vers.timestamp
                if (versionEpoch == null) {
                    return if (vers2.timestamp == null) 0 else -1
                }
                val otherVersionEpoch = vers2.timestamp
                if (otherVersionEpoch == null) 1 else otherVersionEpoch.compareTo(versionEpoch)
            }
        }
    }
}
