package app.bytes

import okio.SegmentedByteString

/**
 * Returns the index of the segment that contains the byte at `pos`.
 * e.g. for pos = 0, returns 0
 * for pos = 0x1000, returns 1 if the first segment has size 0x1000
 */
internal fun SegmentedByteString.indexOfSegment(pos: Int): Int {
  // Search for `index` in `directory`, return its index or the inverted insertion point.
  val index = pos + 1
  // Searches only the first segments.size entries of directory.
  var i = segments.size - 1
  var ii = 0
  var pairIndex = -1

  while (ii <= i) {
    val mid = (ii + i) ushr 1
    val midVal = directory[mid]

    if (midVal < index) {
      ii = mid + 1
    } else if (midVal > index) {
      i = mid - 1
    } else {
      pairIndex = mid
      break
    }
  }
  if (pairIndex < 0) {
    pairIndex = -ii - 1
  }

  // An exact hit or the insertion point. Byte pos falls in the first segment whose cumulative end
  // exceeds pos. With a 0x1000-byte first segment, pos 0xFFF yields 0 and pos 0x1000 yields 1.
  return if (pairIndex < 0) pairIndex.inv() else pairIndex
}
