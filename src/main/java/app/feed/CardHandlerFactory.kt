/*
 * Builds a CardStoreHandler for the owner when invoked, mapping tab index 0–4 to kinds 3, 5, 1, 4,
 * 0 and any other index to 2.
 */
package app.feed

import app.diskcache.ItemListener

class CardHandlerFactory(private val owner: ContentFeedViewModel<*>, private val tabIndex: Int) :
    () -> ItemListener {
    override fun invoke(): ItemListener = when (tabIndex) {
        0 -> CardStoreHandler(owner, 3)
        1 -> CardStoreHandler(owner, 5)
        2 -> CardStoreHandler(owner, 1)
        3 -> CardStoreHandler(owner, 4)
        4 -> CardStoreHandler(owner, 0)
        else -> CardStoreHandler(owner, 2)
    }
}
