/*
 * Pager adapter for an image preview, where each page is a RelativeLayout holding a centered
 * ImageView and, when the page's Boolean flag is true, a tinted marker icon. With a list of (Uri,
 * Boolean) pairs, each pair gets a page that loads its local image through DispatchHolder, sized
 * from the image's Exif dimensions. With no list, one page loads imageUrl. instantiateItem returns
 * the layout itself as the page key, and isViewFromObject and destroyItem both rely on that.
 */
package app.upload.preview

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import app.util.dipToPx
import app.dispatch.DispatchHolder
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.rest.RestManager
import androidx.core.content.ContextCompat as ContextUtils
import android.media.ExifInterface as ExifReader
import math.DoubleMath
import java.io.IOException

class PreviewImagePagerAdapter(
        val context: Context,
        val maxWidth: Int,
        val items: ArrayList<Pair<Uri, Boolean>>?,
        val imageUrl: String?
) : PagerAdapter() {

    /**
     * Removes the page only if it is the RelativeLayout built by instantiateItem; any other object
     * is ignored.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? RelativeLayout)?.let { container.removeView(it) }
    }

    /**
     * A null list still gives one page, the imageUrl page.
     */
    override fun getCount(): Int = items?.size ?: 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context).apply {
            // The view needs a generated id because the edited-image icon is aligned to it by id.
            id = View.generateViewId()
        }

        items?.let {
            val uri = items[position].first
            // The Exif reader parses the stream when it is constructed, so the stream can be
            // closed at once and the attributes read afterwards. If openInputStream returns null,
            // the reader is null.
            val imageInputStream = context.contentResolver.openInputStream(uri)
            val imageIs = imageInputStream?.let { ExifReader(it) }
            imageInputStream?.also {
                try {
                    it.close()
                } catch (e: IOException) {
                    RestManager.log(
                            "Unable to close input stream. ${e.message}"
                    )
                }
            }

            // A missing tag falls back to 1, and a zero read is forced to 1 below, so the division
            // never divides by zero.
            var height = imageIs?.getAttributeInt("ImageLength", 1) ?: 1
            var width = imageIs?.getAttributeInt("ImageWidth", 1) ?: 1
            height = if (height == 0) 1 else height
            width = if (width == 0) 1 else width
            // Example: maxWidth 1080, height 3000 and width 4000 give 1080 / 3000 × 4000 = 1440
            // after rounding.
            val scaledHeight = DoubleMath.roundToInt(maxWidth / height.toFloat() * width)
            DispatchHolder.getInstance().loadImageInto(uri, imageView, scaledHeight, maxWidth, 2131100658)
        } ?: DispatchHolder.getInstance().loadInto(imageUrl, imageView)

        // Pages built without a list never show the marker.
        val usersEditedImage = items?.get(position)?.second ?: false


        val layout = RelativeLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }

        // Wrap-content sizing plus adjustViewBounds keeps the image's aspect ratio while it sits
        // centered in the full-size layout.
        imageView.layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        imageView.adjustViewBounds = true
        layout.addView(imageView)

        if (usersEditedImage) {
            // The icon sits at the image's bottom-end corner, inset by a 5 dip margin, with 5 dip
            // of padding around its drawable.
            val padding = dipToPx(5)
            val margin = dipToPx(5)
            val imageEditedIcon = PhotoView(context).apply {
                layoutParams = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    addRule(RelativeLayout.ALIGN_BOTTOM, imageView.id)
                    addRule(RelativeLayout.ALIGN_END, imageView.id)
                    setMargins(
                            margin, margin, margin, margin
                    )
                }
                setPadding(
                        padding, padding, padding, padding
                )
                imageTintList = ContextUtils.getColorStateList(context, 2131100724)
                backgroundTintList = ContextUtils.getColorStateList(context, 2131100615)
                setImageResource(2131231166)
            }
            layout.addView(imageEditedIcon)
        }

        // The layout is added to the container and also returned, so the pager uses it as the page
        // key.
        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
