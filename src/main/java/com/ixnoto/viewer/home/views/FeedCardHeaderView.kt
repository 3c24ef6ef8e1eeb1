/*
 * Shows the header of an activity feed card: the actor's avatar, a title built from the item's
 * verb description with tappable links, and a publish time. bind stores the item and user that the
 * click listeners and the LinkSpan handler read later, so it must run before any click. Title
 * links are swapped for LinkSpan. LinkSpan hides link styling and sends taps to feedListener based
 * on the link's url and the item's target type.
 */
package com.ixnoto.viewer.home.views

import android.content.Context
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnoto.core.graphql.type.Action
import com.ixnoto.core.graphql.type.ObjectType
import com.ixnoto.core.graphql.type.TargetType
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.viewer.R
import dateutils.DateUtils
import de.hdodenhof.circleimageview.CircleImageView
import feedviews.CardActions
import feedviews.FeedCardActionListener
import feedviews.FeedEngagementViewListener
import imageloading.DefaultImageLoader
import imageloading.ImageLoader
import java.util.concurrent.TimeUnit

class FeedCardHeaderView : RelativeLayout, FeedEngagementViewListener {

    var feedListener: CardActions.CardListener? = null

    private var user: User? = null
    /**
     * Set in bind; the avatar click and LinkSpan read it, so a click before the first bind fails
     * on the uninitialized lateinit.
     */
    private lateinit var activityFeedItem: ActivityFeedItem<*, *>

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.feed_card_header_view, this)
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The same padding, dpToFloat(16f) truncated to Int, is applied on all four sides.
        context.dpToFloat(16f).toInt().also { padding ->
            setPadding(padding, padding, padding, padding)
        }

        // The avatar opens the bound item's user, while a tap elsewhere on the view opens the user
        // cached in bind; after bind both refer to the same user.
        findViewById<View>(R.id.avatar_image).setOnClickListener { _ -> activityFeedItem.user?.open(context) }
        setOnClickListener { user?.open(context) }
    }

    fun bind(item: ActivityFeedItem<*, *>) {
        this.activityFeedItem = item
        this.user = item.user

        // The shared image loader's provider is cast to DefaultImageLoader, so any other provider
        // type throws ClassCastException here.
        val request = (ImageLoader.getInstance().provider as DefaultImageLoader).client
                .load(user?.avatarUrl)
        request.placeholder(R.drawable.ic_default_avatar)
        request.fit()
        request.centerCrop()
        request.into(findViewById<CircleImageView>(R.id.avatar_image), null)

        // The transition name is unique per item id, so shared-element transitions can match this
        // avatar.
        findViewById<View>(R.id.avatar_image).transitionName = "avatar_${item.id}"

        findViewById<TextView>(R.id.title_text_view)
                .setText(item.getVerbDescription(context), TextView.BufferType.SPANNABLE)
        // LinkMovementMethod makes the spans in the title clickable.
        findViewById<TextView>(R.id.title_text_view).movementMethod = LinkMovementMethod.getInstance()

        findViewById<TextView>(R.id.date_text_view).text = (item.published ?: "").let {
            // Items published within the last 24 hours show a relative time; older ones show a
            // short date.
            if (DateUtils.isWithin(it, 24L, TimeUnit.HOURS)) {
                DateUtils.relativeTime(it)
            } else {
                DateUtils.shortDate(it)
            }
        }

        (findViewById<TextView>(R.id.title_text_view).text as? SpannableString)?.let { spannedText ->
            spannedText.getSpans(0, spannedText.length, URLSpan::class.java).forEach { span ->
                val start = spannedText.getSpanStart(span)
                val end = spannedText.getSpanEnd(span)
                // Each URLSpan is removed and replaced by a LinkSpan over the same start and end,
                // so taps go to LinkSpan.onClick; if the title text is not a SpannableString, the
                // original spans stay.
                spannedText.removeSpan(span)
                spannedText.setSpan(LinkSpan(span.url), start, end, DEFAULT_FLAGS)
            }
        }
    }

    /**
     * Turns on or off the avatar and title views, which are the ones holding this card's click
     * handling.
     */
    override fun setInteractionEnabled(enabled: Boolean) {
        findViewById<CircleImageView>(R.id.avatar_image).isEnabled = enabled
        findViewById<TextView>(R.id.title_text_view).isEnabled = enabled
    }

    inner class LinkSpan(url: String) : URLSpan(url) {
        /**
         * Left empty so linked words keep the title's normal look.
         */
        override fun updateDrawState(ds: TextPaint) {
            // don't show links as link
        }

        override fun onClick(widget: View) {
            // Only the urls /user and /item are handled; other urls do nothing.
            when (url) {
                "/user" -> feedListener?.onUserClicked(user, null)
                "/item" -> {
                    // Target type is checked before action, so a gallery or quest target takes
                    // precedence over the publish-photo case; only the first target item is
                    // passed, and item taps reach the listener only if it is a
                    // FeedCardActionListener.
                    when {
                        activityFeedItem.targetType == TargetType.GALLERY_OBJECT_TYPE -> {
                            val gallery = activityFeedItem.targetItems?.first() as? Gallery
                            feedListener?.let { listener -> (listener as? FeedCardActionListener)?.onGalleryClicked(gallery) }
                        }

                        activityFeedItem.targetType == TargetType.QUEST_OBJECT_TYPE -> {
                            val quest = activityFeedItem.targetItems?.first() as? Quest
                            feedListener?.let { listener -> (listener as? FeedCardActionListener)?.onQuestClicked(quest, activityFeedItem.itemName) }
                        }

                        activityFeedItem.action == Action.PUBLISH_ACTION
                                && activityFeedItem.objectType == ObjectType.PHOTO_OBJECT_TYPE -> {
                            feedListener?.let { listener -> (listener as? FeedCardActionListener)?.onPhotoPublishClicked() }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Flags passed to setSpan when a LinkSpan replaces a URLSpan in bind.
         */
        const val DEFAULT_FLAGS = 0
    }
}
