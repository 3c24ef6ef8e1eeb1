package app.diskcache

/**
 * Selects new items and checks item lists for duplicates, depending on the mode given in the
 * constructor.
 */
class ItemListUtil(private val mode: Int) {

    /**
     * In mode 0, items of appendedItems replace the cached items with the same id, starting at the
     * first item and stopping at the first one that has no match; the remaining items are returned.
     * In any other mode, the items of appendedItems whose id is not in cachedList are returned.
     *
     * @param cachedList the list of elements that are stored in disk cache
     * @param appendedItems the list of elements to add
     * @return a sublist of appendedItems or a new list with the items that are not in cachedList
     */
    fun selectNewItems(cachedList: java.util.ArrayList<Identifiable>, appendedItems: List<Identifiable>): List<Identifiable>? {
        // Any mode other than 0 takes the else branch, so only the exact value 0 enables in-place
        // replacement.
        when (this.mode) {
            0 -> {
                // After the loop, i counts the leading appendedItems that matched; e.g. with 5
                // items where the 3rd has no match, i is 2 and the last 3 are returned.
                var i = 0
                /// Replace duplicate items
                while (i < appendedItems.size) {
                    var isReplaced = false
                    var j = cachedList.size - 1
                    // Every matching cached entry is overwritten, not just the last one, so
                    // duplicate ids in cachedList all take the new item.
                    while (j >= 0) {
                        if (appendedItems[i].id == (cachedList[j]?.id ?: -1)) {
                            cachedList[j] = appendedItems[i]
                            isReplaced = true
                        }
                        j--
                    }
                    // Stops at the first unmatched item, so later items that do match are still
                    // returned and also left unreplaced.
                    if (!isReplaced) {
                        break
                    }
                    i++
                }

                // The result is a view backed by appendedItems; changes to either show through the
                // other.
                val uniqueItems = appendedItems.subList(i, appendedItems.size)
                return uniqueItems

            }
            else -> {
                // Works on a copy so appendedItems is left untouched; an empty cachedList returns
                // every item.
                val uniqueItems = java.util.ArrayList<Identifiable>(appendedItems)

                val iter = uniqueItems.iterator()

                while (iter.hasNext()) {
                    val candidate = iter.next()
                    for (i in cachedList.indices) {
                        if (candidate.id == cachedList[i].id) {
                            iter.remove()
                            break
                        }
                    }
                }

                return uniqueItems
            }
        }
    }

    /**
     * Mode 0 returns list unchanged; no other mode alters it either, since only the copy is
     * filtered.
     */
    fun removeDuplicates(cachedList: java.util.ArrayList<Identifiable>, list: java.util.ArrayList<Identifiable>): java.util.ArrayList<Identifiable> {
        when (this.mode) {
            0 -> return list
            else -> {
                // Items sharing an id with an earlier item are removed from a copy only;
                // the filtered copy is returned and the given list is left as it is.
                val candidates = java.util.ArrayList(list)

                val candidateIter = candidates.iterator()

                while (candidateIter.hasNext()) {
                    val candidate = candidateIter.next()
                    for (other in list) {
                        // Only the items before the candidate are compared, so the first item
                        // of each id is kept.
                        if (candidate === other) {
                            break
                        }
                        if (candidate.id == other.id) {
                            candidateIter.remove()
                            break
                        }
                    }
                }

                return candidates
            }
        }
    }
}
