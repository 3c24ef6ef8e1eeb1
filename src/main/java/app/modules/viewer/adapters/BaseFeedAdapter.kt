/*
 * Subclasses supply the content rows through the content methods; this class adds the loading
 * row's type, count and holder and keeps the notifications in step.
 */
package app.modules.viewer.adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/**
 * A feed's adapter: the subclass's content rows, then a loading row at the end while the next page
 * loads ([showLoading]/[hideLoading]).
 */
abstract class BaseFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Whether the extra loading row is shown; getItemCount adds one for it.
     */
    private var loading = false

    abstract fun getContentItemCount(): Int

    abstract fun getContentItemViewType(position: Int): Int

    abstract fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    open fun showLoading() {
        // Repeat calls are ignored, so the row is never inserted twice.
        if (loading) return
        loading = true
        // The loading row sits just past the content: with 10 content rows it is inserted at
        // position 10 and the count becomes 11.
        notifyItemInserted(getContentItemCount())
    }

    open fun hideLoading() {
        if (!loading) return
        loading = false
        // The position is read from the current content count, so content changes made while
        // loading need their own notifications.
        notifyItemRemoved(getContentItemCount())
    }

    override fun getItemCount(): Int = getContentItemCount() + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position < getContentItemCount()) getContentItemViewType(position) else VIEW_TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Content view types must differ from 1000, or content rows would get loading holders.
        if (viewType != VIEW_TYPE_LOADING) return onCreateContentViewHolder(parent, viewType)
        val row = FrameLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row has nothing to bind.
        if (holder.itemViewType != VIEW_TYPE_LOADING) onBindContentViewHolder(holder, position)
    }

    companion object {
        const val VIEW_TYPE_LOADING = 1000
    }
}
