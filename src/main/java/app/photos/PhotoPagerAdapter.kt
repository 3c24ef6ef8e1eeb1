/*
 * Base PagerAdapter that shows photos in reusable PhotoProgressView pages. instantiateItem takes a
 * pooled view with no parent, or builds one, and fills it from the UploadPagerAdapter subclass: a
 * remote URL or a local upload item, the error badge, the click listener and the upload progress.
 * destroyItem detaches the page and moves it to the front of the pool, so the next instantiateItem
 * reuses it first. The views themselves serve as the page keys.
 */
package app.photos

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.dispatch.DispatchHolder
import com.ixnoto.components.views.photo.PhotoProgressView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.DeferredAction
import com.ixnoto.viewer.upload.PhotoUploadItem
import com.ixnoto.viewer.upload.UploadItemClickListener
import com.ixnoto.viewer.upload.UploadPagerAdapter

abstract class PhotoPagerAdapter() : PagerAdapter() {
    protected val views: ArrayList<View?> = ArrayList(5)
    private val viewClass: Class<out View?>? = PhotoProgressView::class.java

    init {
        // Create pool of views. The views are recycled and reused in calls to instantiateItem() as 
        // users swipe between photos.
        var i = 0
        while (i < MAX_VIEW_POOL_SIZE) {
            views.add(null)
            i++
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val view = any as View
        val r = views

        // Remove views that are not added.
        val removed = ArrayList<View>()
        for (v in r) {
            // The page being destroyed still has its parent at this point, so only other detached
            // views are dropped from the pool.
            if (v != null && v.parent == null) {
                removed.add(v)
            }
        }
        r.removeAll(removed)
        container.removeView(view)
        // Only a view already in the pool is moved to the front; null slots are never removed
        // here.
        if (r.contains(view)) {
            r.remove(view)
            r.add(0, view)
        }
    }

    override fun instantiateItem(container: ViewGroup, pos: Int): Any {
        val r = views
        var v: View? = null
        // Null slots are skipped, and the first detached view is reused.
        for (view in r) {
            if (view != null && view.parent == null) {
                v = view
                break
            }
        }

        if (v == null) {
            val cs = arrayOf<Class<*>>(
                Context::class.java
            )
            // Builds the view through its single-argument Context constructor, using the
            // container's context.
            v = viewClass!!.getDeclaredConstructor(*cs).newInstance(container.context)
            r.add(0, v)
        }
        val isError: Boolean
        val imageUrl: String
        // Every concrete adapter must be an UploadPagerAdapter, or this cast throws.
        val ci = this as UploadPagerAdapter
        val holder = v as PhotoProgressView
        val photoImageView = holder.photoView()
        photoImageView.setAspectRatioEnabled(true)
        photoImageView.setDominantMeasurement(1)
        photoImageView.setAspectRatio(ci.zoomFactor)
        photoImageView.setOnClickListener(UploadItemClickListener(ci, pos, 0))
        if (ci.useImageUrls) {
            // pos indexes imageUrlList directly, so the list needs an entry for every page
            // position.
            imageUrl = ci.imageUrlList[pos] as String
            val loader = DispatchHolder.getInstance()
            // The shimmer drawable is the placeholder the image fades in over.
            loader.loadWithPlaceholder(imageUrl, photoImageView, photoImageView.shimmerDrawable, null)
            // The map value is a Pair whose second element marks a failed upload; a missing map, a
            // missing key or a second value other than true all count as no error.
            isError = (ci.imageUrlMap?.get(imageUrl) as Pair<*, *>?)?.second == true
        } else {
            val item = ci.photoStateList[pos] as PhotoUploadItem

            holder.setTag(item.imageUri)
            // Local items are looked up by the URI's path, while remote pages are looked up by the
            // full URL string.
            isError = (ci.imageUrlMap?.get(item.imageUri.path) as Pair<*, *>?)?.second == true
            DispatchHolder.getInstance().loadImageInto(item.imageUri, photoImageView, ci.scaledLimit, ci.pageLimit, R.color.gray_light)
            // Show loading shimmer
            if (ci.isPlaceholderShown) {
                // Posted to the view's message queue, so it runs after this bind returns.
                photoImageView.post(DeferredAction(1, photoImageView))
            }
            holder.setProgress(item.queuePosition, item.uploadState)
        }
        if (isError) {
            holder.errorView().visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the error view's layout space, unlike GONE.
            holder.errorView().visibility = View.INVISIBLE
        }
        ci.updateErrorViews()
        // Attaching the view here gives it a parent, which is what marks it as in use for both
        // pool scans.
        container.addView(v)
        return v
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    companion object {
        private val MAX_VIEW_POOL_SIZE: Int = 5
    }
}
