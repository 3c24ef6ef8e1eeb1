package app.bytes

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Indexed by a 4-bit value 0..15 to get its lowercase hex digit.
 */
val HEX_DIGITS =
  "0123456789abcdef".toByteArray()

/**
 * Returns true if the range within this buffer starting at `segmentPos` in `segment`
 * is equal to `bytes[1..bytesLimit)`.
 */
fun rangeEquals(
  segment: Segment,
  segmentPos: Int,
  bytes: ByteArray,
  bytesLimit: Int
): Boolean {
  var segment = segment
  var segmentPos = segmentPos
  var segmentLimit = segment.limit
  var data = segment.data

  // Starts at 1, so bytes[0] is never compared.
  var i = 1
  while (i < bytesLimit) {
    if (segmentPos == segmentLimit) {
      // Moves to the next segment when this one is exhausted; the caller must ensure the compared
      // range lies within the buffer.
      segment = segment.next!!
      data = segment.data
      segmentPos = segment.pos
      segmentLimit = segment.limit
    }
    if (data[segmentPos] != bytes[i]) return false
    segmentPos++
    i++
  }

  return true
}

fun Buffer.readUtf8Line(newline: Long) = when {
  // newline is the index of '\n'. For "ab\r\n" newline = 3: reads "ab", skips 2, consuming 4
  // bytes. The newline > 0 check keeps index -1 from being read.
  newline > 0 && this[newline - 1] == '\r'.code.toByte() -> {
    // Read everything until '\r\n', then skip the '\r\n'.
    this.readString(newline - 1, Charsets.UTF_8).also {
      this.skip(2L)
    }
  }

  else -> {
    // Read everything until '\n', then skip the '\n'.
    this.readString(newline, Charsets.UTF_8).also {
      this.skip(1L)
    }
  }
}

/**
 * Finds the first string in `options` that is a prefix of this buffer and returns its index.
 * If no byte string in `options` is a prefix of this buffer this returns -1; with
 * `selectTruncated` it returns -2 when the buffer is empty or ends inside an option.
 * No bytes are consumed.
 */
internal fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
  // An empty buffer matches no option.
  val head = this.head ?: return if (selectTruncated) -2 else -1

  var s: Segment? = head
  var data = head.data
  var pos = head.pos
  var limit = head.limit

  val trie = options.trie
  var triePos = 0
  var prefixIndex = -1

  navigateTrie@ while (true) {
    // Negative: scan that many bytes. Otherwise: select among that many one-byte choices.
    val scanOrSelect = trie[triePos++]

    val possiblePrefixIndex = trie[triePos++]
    if (possiblePrefixIndex != -1) {
      prefixIndex = possiblePrefixIndex
    }

    val nextStep: Int

    if (s == null) {
      break@navigateTrie
    } else if (scanOrSelect < 0) {
      // Scan: take multiple bytes from the buffer and the trie, looking for any mismatch.
      val scanByteCount = -1 * scanOrSelect
      val trieLimit = triePos + scanByteCount
      while (true) {
        // Masked to 0..255 so bytes compare unsigned against the trie.
        val byte = data[pos++].toInt() and 0xff
        if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.
        val scanComplete = triePos == trieLimit

        // Advance to the next buffer segment if this one is exhausted.
        if (pos == limit) {
          s = s!!.next!!
          pos = s.pos
          limit = s.limit
          data = s.data
          // Segments form a ring; returning to head means the buffer is exhausted.
          if (s === head) {
            if (!scanComplete) break@navigateTrie // We were exhausted before the scan completed.
            s = null // We were exhausted at the end of the scan.
          }
        }

        if (scanComplete) {
          nextStep = trie[triePos]
          break
        }
      }
    } else {
      // Select: take one byte from the buffer and find a match in the trie.
      val selectChoiceCount = scanOrSelect
      val byte = data[pos++].toInt() and 0xff
      val selectLimit = triePos + selectChoiceCount
      while (true) {
        if (triePos == selectLimit) return prefixIndex // Fail 'cause we didn't find a match.
        if (byte == trie[triePos]) {
          nextStep = trie[triePos + selectChoiceCount]
          break
        }

        triePos++
      }

      // Advance to the next buffer segment if this one is exhausted.
      if (pos == limit) {
        s = s.next
        pos = s!!.pos
        limit = s.limit
        data = s.data
        if (s === head) {
          s = null // No more segments! The next trie node will be our last.
        }
      }
    }

    // A non-negative step is an option index; a negative one is the negated trie position of the
    // next node.
    if (nextStep >= 0) return nextStep // Found a match.
    triePos = -nextStep // Fall through.
  }

  // Reached only when the buffer ran out before a mismatch.
  if (selectTruncated) return -2 // The buffer is a prefix of at least one option.
  return prefixIndex // Return any matches we encountered while walking the buffer.
}
