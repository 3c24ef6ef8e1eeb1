/*
 * Adapts loaded blogs for the explore list. It shows at most pageSize of them and, while more
 * pages exist, a trailing ProgressBar row. Callers set pageSize and pagingStatus, and both must be
 * set before the list is notified. With pageSize left at 0, no rows show at all.
 */
package blogs

import android.content.Context
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.Blog
import com.ixnoto.viewer.foryou.views.BlogCardView
import explore.ExploreListFragment
import feed.ListPager

/**
 * The rows of the featured blogs list: the first [pageSize] blogs, each on a [BlogCardView], then a loading row
 * while [pagingStatus] says that more pages follow.
 */
class BlogsAdapter(private val context: Context) : ExploreListFragment.ItemsAdapter<Blog>() {

    var pagingStatus: ListPager.PagingStatus? = null

    var pageSize = 0

    /**
     * For example, pageSize 20 with 35 items shows 20, and with 12 items it shows 12.
     */
    private val shownCount get() = minOf(pageSize, items.size)

    /**
     * A loading row is added only if at least one blog is shown and more pages exist. For example,
     * 20 blogs with hasMore true give 21 rows.
     */
    override fun getItemCount(): Int = shownCount + if (shownCount > 0 && pagingStatus?.hasMore == true) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < shownCount) TYPE_BLOG else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(if (viewType == TYPE_BLOG) BlogCardView(context) else ProgressBar(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? BlogCardView)?.bind(items[position])
    }

    companion object {
        private const val TYPE_BLOG = 1
        private const val TYPE_LOADING = 2
    }
}
