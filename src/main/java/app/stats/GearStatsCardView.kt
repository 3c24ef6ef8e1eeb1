/*
 * Builds a fixed-size card that shows one gear item's name, upload count and like count, and fills
 * it whenever a recycler binds a StatsGear to it. The constructor inflates the layout and looks up
 * the three text views, throwing at once if any is missing. It then wraps them in the binding and
 * sizes and styles the card. bind relies on that binding being set and casts its item, so only
 * StatsGear values may be passed to it.
 */
package app.stats

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import compat.ContextColorHelper
import app.diskcache.Identifiable
import app.recycler.ItemBindable
import styling.applyCardStyle
import com.ixnoto.viewer.R
import app.util.DensityUtils
import app.rx.RxUtils
import views.ViewFinder as ViewLookup
import app.xmp.XmpSchemaRegistry
import com.ixnoto.core.models.StatsGear

class GearStatsCardView(context: Context) : CardView(context, null), ItemBindable {

    val binding: XmpSchemaRegistry

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gear_stats_card, this)

        // Returning Nothing lets each lookup below end in an elvis that types the result as a
        // non-null TextView, and a missing ID fails here with the resource's full name rather than
        // later on a null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

        val likesView = ViewLookup.findChildViewById(this, R.id.gear_stats_likes) as TextView?
            ?: missingView(R.id.gear_stats_likes)
        val nameView = ViewLookup.findChildViewById(this, R.id.gear_stats_name) as TextView?
            ?: missingView(R.id.gear_stats_name)
        val photosView = ViewLookup.findChildViewById(this, R.id.gear_stats_photos) as TextView?
            ?: missingView(R.id.gear_stats_photos)
        binding = XmpSchemaRegistry(24, this, likesView, nameView, photosView)

        // The size is fixed from CARD_WIDTH by CARD_HEIGHT (262 by 160 dp), each converted with
        // DensityUtils.dpToPx, so the card never grows with its text.
        layoutParams = FrameLayout.LayoutParams(
            DensityUtils.dpToPx(CARD_WIDTH),
            DensityUtils.dpToPx(CARD_HEIGHT),
        )
        val radius = DensityUtils.dpToPx(4f).toFloat()
        setRadius(radius)
        val elevation = DensityUtils.dpToPx(0.5f).toFloat()
        setElevation(elevation)
        setBackgroundColor(ContextColorHelper.getColor(context, R.color.surface_50))
        context.applyCardStyle(this, 1f, 4f, 4f, 4f, 4f)
        preventCornerOverlap = true
        useCompatPadding = true
    }

    override fun bind(dataItem: Identifiable) {
        // The cast throws ClassCastException for any Identifiable that is not a StatsGear.
        val gear = dataItem as StatsGear
        (binding.gearNameTextView as TextView).text = gear.name
        // Both counts pass through RxUtils.formatNumber before substitution: the uploads count
        // fills gear_photos in gearLikesTextView, and the likes count fills gear_likes in
        // gearViewsTextView.
        val uploadsCount = RxUtils.formatNumber(gear.uploadsCount)
        val likesCount = RxUtils.formatNumber(gear.likesCount)
        (binding.gearLikesTextView as TextView).text = context.getString(R.string.gear_photos, uploadsCount)
        (binding.gearViewsTextView as TextView).text = context.getString(R.string.gear_likes, likesCount)
    }

    companion object {
        const val CARD_HEIGHT = 160f
        const val CARD_WIDTH = 262f
    }
}
