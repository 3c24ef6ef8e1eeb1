/*
 * Supplies the tour pager with one cropped ImageView per drawable in imageResIds, adding it on
 * demand and removing it when the pager drops the page. The view itself serves as the page key.
 * When a page becomes primary, the binder's activity and SparseArray set the screen's title and
 * subtitle for that position.
 */
package tour

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import compat.ContextColorHelper as ContextDrawables
import com.ixnoto.viewer.R
import pages.TourPageBinder
import com.ixnoto.viewer.loggedout.TourActivity

/**
 * This class implements a [PagerAdapter] for the logged out on-boarding tour slide.
 */
class TourPagerAdapter(private val tourPagerAdapterListener: TourPageBinder) : PagerAdapter() {
    private val imageResIds = intArrayOf(R.drawable.on_boarding_1_res_0x7f08046b, R.drawable.on_boarding_2_res_0x7f08046c, R.drawable.on_boarding_3_res_0x7f08046d)

    override fun getCount(): Int {
        return imageResIds.size
    }

    /**
     * @see PagerAdapter.instantiateItem
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val imageView = ImageView(collection.context)
        // position runs from 0 to 2, matching getCount.
        imageView.setImageDrawable(ContextDrawables.getDrawable(imageView.context, imageResIds[position]))
        imageView.layoutParams = collection.layoutParams
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        collection.addView(imageView)
        return imageView
    }

    /**
     * @see PagerAdapter.destroyItem
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as ImageView)
    }

    /**
     * @see PagerAdapter.isViewFromObject
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity works because instantiateItem returns the view itself as the key.
        return view === `object`
    }

    /**
     * @see PagerAdapter.setPrimaryItem
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Both casts throw if the binder holds other types.
        val activity = tourPagerAdapterListener.first as TourActivity
        val titles = tourPagerAdapterListener.second as SparseArray<*>
        // keyAt indexes entries in ascending key order, so the array needs at least three entries
        // ordered like the images; the key is a string resource and the value fills the subtitle
        // format.
        activity.binding.content.title.text = activity.getString(titles.keyAt(position))
        activity.binding.content.subtitle.text =
            activity.getString(R.string.onboarding_subtitle_res_0x7f1304eb, titles.valueAt(position))
    }
}
