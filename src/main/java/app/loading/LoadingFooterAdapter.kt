/*
 * Adds an optional loading footer row after an adapter's content: subclasses supply the content
 * rows, and the footer, while shown, takes the last position with view type 99 and a
 * ProgressBarView holder. showFooter and hideFooter flip footerVisible and tell RecyclerView about
 * the insert or removal.
 */
package app.loading

import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.loading.ProgressBarView

abstract class LoadingFooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var footerVisible = false

    abstract fun getContentCount(): Int
    abstract fun getContentViewType(position: Int): Int
    abstract fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /**
     * With 5 content rows and the footer shown, the count is 6 and position 5 is the footer.
     */
    override fun getItemCount() = getContentCount() + if (footerVisible) 1 else 0

    // 99 is the view type of the loading footer row
    final override fun getItemViewType(position: Int): Int {
        return if (footerVisible && position == itemCount - 1) {
            99
        } else getContentViewType(position)
    }

    @CallSuper
    open fun showFooter() {
        if (footerVisible) return
        footerVisible = true
        // itemCount is read after the flag is set, so with 5 content rows this notifies an
        // insertion at position 5.
        notifyItemInserted(itemCount - 1)
    }

    @CallSuper
    open fun hideFooter() {
        if (!footerVisible) return
        footerVisible = false
        // After the flag is cleared, itemCount equals the content count, which is the footer's old
        // position.
        notifyItemRemoved(itemCount)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer row needs no binding.
        if (footerVisible && position == itemCount - 1) return
        bindContentViewHolder(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            99 -> {
                ProgressViewHolder(
                    ProgressBarView(
                        parent.context
                    )
                )
            }
            else -> createContentViewHolder(parent, viewType)
        }
    }
}
