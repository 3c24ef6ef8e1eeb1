/*
 * Maps a feed loader's callback names onto hooks that screens override: the start of a load goes
 * to onLoading, pages to onAppended, a reload to onRefreshed and removals to onRemoved, and every
 * hook does nothing by default.
 */
package paging

/**
 * Receives the pages of a feed loader: the hooks are overridden by the screens, and the loader
 * calls them through its own names (onLoadMore, insertItems ...).
 */
abstract class PagedDataObserver {

    /** A page is being loaded. */
    open fun onLoading() {}

    open fun onError(throwable: Throwable?) {}

    /** The last page has been loaded. */
    open fun onComplete() {}

    /** The feed was loaded again from its first page; [items] is all it holds now. */
    open fun onRefreshed(items: List<*>) {}

    open fun onRemoved(items: List<*>) {}

    /** A further page was loaded. */
    open fun onAppended(items: List<*>) {}

    /**
     * A further page and a reload both start through onLoading, so that hook cannot tell them
     * apart.
     */
    fun onLoadMore() = onLoading()

    fun onRefresh() = onLoading()

    fun insertItems(items: List<*>) = onAppended(items)

    fun removeItems(items: List<*>) = onRemoved(items)

    fun replaceItems(items: List<*>) = onRefreshed(items)
}
