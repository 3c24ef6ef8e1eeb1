/*
 * Renders one gallery as a fixed-size card in a recycler list, with a cover image, title, curator
 * name and avatar. bindData casts the incoming item to Gallery and attaches click listeners. It
 * then uses the gallery's NSFW flag and the current user's setting to decide whether the cover is
 * hidden behind a label. Child views are found once per id and kept in viewCache, so later binds
 * reuse them. A gallery without a user leaves the curator fields unchanged and has an error report
 * submitted instead.
 */
package com.ixnoto.viewer.photodetail.views

import ag.AppComponent
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.makeramen.roundedimageview.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView
import eg.ErrorReportTask
import eg.ErrorReporter
import f8.ImageLoader
import g8.DataItem
import i7.Lifecycle
import p4.TaskPoster
import com.ixnoto.components.views.recyclerview.BindableView
import w9.CardClickListener
import w9.TextClickListener

class GalleryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_ZERO
) : RelativeLayout(context, attrs, defStyleAttr), BindableView {

    interface GalleryListener : Lifecycle {
        fun onGalleryClicked(gallery: Gallery)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    //region Properties
    var listener: GalleryListener? = null

    // Image size requested for the gallery cover photo
    private val coverImageSize = 23

    /**
     * Initializers run in declaration order and viewCache is declared below this block, so
     * getViewById must not be called here.
     */
    init {
        inflate(context, R.layout.gallery_card_view_v2, this)
        layoutParams = LayoutParams(
            resources.getDimension(R.dimen.photo_card_width).toInt(),
            resources.getDimension(R.dimen.photo_card_height).toInt()
        )
    }

    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * getOrPut treats a stored null as missing, so an id that findViewById cannot resolve is
     * looked up again on every call.
     */
    private fun getViewById(resId: Int) = viewCache.getOrPut(resId) { findViewById(resId) }
    //endregion

    override fun bindData(dataItem: DataItem) {
        // Any item that is not a Gallery throws ClassCastException here.
        val gallery = dataItem as Gallery

        (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView)
            .setOnClickListener(CardClickListener(this, gallery, 0))

        (getViewById(R.id.gallery_title_text) as TextView)
            .setOnClickListener(TextClickListener(this, gallery, 0))

        (getViewById(R.id.gallery_card_avatar_view) as CircleImageView)
            .setOnClickListener(CardClickListener(this, gallery, 1))

        (getViewById(R.id.gallery_curator_name_text) as TextView)
            .setOnClickListener(TextClickListener(this, gallery, 1))
        // For example, an NSFW gallery with no signed-in user gives null, then false, so the cover
        // is blocked; a user with isShowNsfw true unblocks it.
        val shouldBlockNSFW = gallery.isNsfw && !(User.getCurrentUser()?.isShowNsfw ?: false)
        (getViewById(R.id.nsfw_content_label) as TextView).visibility = if (shouldBlockNSFW) VISIBLE else GONE
        getViewById(R.id.background_image_view_overlay)!!.visibility = if (shouldBlockNSFW) GONE else VISIBLE

        (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView).visibility = if (shouldBlockNSFW) GONE else VISIBLE
        // Clearing the background resource stops the outline drawable from showing behind the
        // loaded photo.
        if (!shouldBlockNSFW && gallery.hasCoverPhotoForSize(coverImageSize)) {
            val url = gallery.getImageDataForSize(coverImageSize)!!.url
            (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView)
                .setBackgroundResource(0)
            ImageLoader.getInstance().load(
                (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView),
                url
            )
        } else {
            (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView)
                .visibility = View.VISIBLE
            (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView)
                .setImageBitmap(null)
            (getViewById(R.id.gallery_card_bg_image_view) as RoundedImageView)
                .setBackgroundResource(R.drawable.bg_rounded_outline)
        }

        (getViewById(R.id.gallery_title_text) as TextView)
            .text = gallery.name

        // Every view touched in this branch keeps its previous content when the user is null.
        if (gallery.user != null) {
            (getViewById(R.id.gallery_curator_name_text) as TextView)
                .text = context.getString(R.string.photo_by, gallery.user?.displayName)
            ImageLoader.getInstance().load(
                (getViewById(R.id.gallery_card_avatar_view) as CircleImageView),
                gallery.user?.avatarUrl
            )
            (getViewById(R.id.gallery_card_avatar_view) as CircleImageView)
                .transitionName = "avatar_${gallery.id}"
        } else {
            //crash reporting
            val error = Throwable("Gallery ${gallery.id} has no user")
            // The error, current thread and timestamp are handed to ErrorReportTask, which runs on
            // the reporter's own executor rather than in this bind call.
            val reporter: ErrorReporter = AppComponent.getInstance().core.errorReporter
            val thread = Thread.currentThread()
            val timestamp = System.currentTimeMillis()
            TaskPoster.submit(reporter.executor, ErrorReportTask(reporter, timestamp, error, thread))
        }

    }
}
