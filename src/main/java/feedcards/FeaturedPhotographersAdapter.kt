/*
 * Feeds the strip's RecyclerView with one row view per photographer, making each row by reflection
 * from the given class and binding the strip's listener and enabled state into it. setItems
 * replaces the whole list, and a null list leaves it empty. A bind with payload 1 only refreshes
 * whether the row is enabled and leaves its photographer and listener as they were.
 */
package feedcards

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.User
import com.ixnoto.viewer.home.views.FeedFeaturedPhotographerRecyclerView

/**
 * The photographers of a featured photographers strip, each on a row of [rowClass] (made with its Context
 * constructor) that hands its taps to the strip's listener and acts only while the strip is enabled (a change of
 * that alone comes as payload 1).
 */
class FeaturedPhotographersAdapter(
    private val strip: FeedFeaturedPhotographerRecyclerView,
    private val rowClass: Class<out FeaturedPhotographersView>,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val photographers = ArrayList<User>()

    fun setItems(users: List<User>?) {
        photographers.clear()
        users?.let { photographers.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = photographers.size

    /** Each row is most of the screen wide, so the next one shows at the strip's edge. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row class needs a public constructor taking only a Context; getConstructor throws
        // when a row is made otherwise.
        val row = rowClass.getConstructor(Context::class.java).newInstance(context)
        // The width is 85 percent of the screen, cut to an int: on a 1080 px wide screen each row
        // is 918 px.
        row.layoutParams = RecyclerView.LayoutParams((context.resources.displayMetrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val row = holder.itemView as FeaturedPhotographersView
        row.setInteractionEnabled(strip.enabled)
        if (payloads.contains(1)) return
        row.listener = strip.feedFeaturedPhotographerViewListener
        row.bind(photographers[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())
}
