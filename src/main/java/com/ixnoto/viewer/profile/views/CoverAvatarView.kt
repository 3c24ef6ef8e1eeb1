/*
 * Shows a profile's cover image and avatar, with a status badge and two edit overlays. bindUser
 * records whether the cover and avatar URLs are present, starts their loads through
 * DispatchHolder, picks the badge and then refreshes the overlays. Overlay visibility comes from
 * editVisibility combined with those two flags. loadImageFromUri decodes a local image off the
 * main thread, and its subscription is cancelled when the view is detached.
 */
package com.ixnoto.viewer.profile.views

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.dispatch.DispatchHolder
import profileviews.CoverClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CoverAvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    val binding: CoverAvatarBinding =
        CoverAvatarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the loadImageFromUri subscriptions so that onDetachedFromWindow can cancel them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only bindUser sets these flags, from whether each URL is non-null, so an empty string counts
     * as present. setImageUrl, setCoverUrl and loadImageFromUri leave them unchanged.
     */
    var hasCover = false
    var hasAvatar = false

    // 0: overlays hidden, 1: always shown, 2: shown only while the image is missing
    var editVisibility = 0

    /**
     * The handlers set in init read this when a tap happens, so assigning it later takes effect.
     * While it is null, taps do nothing.
     */
    var clickListener: CoverClickListener? = null

    /** The click listener, as the edit screen's cover and avatar taps read it. */
    val coverClickListener: CoverClickListener? get() = clickListener

    /** Avatar taps go to [onAvatarClick]; cover taps are left to the screen's cover button. */
    fun setClickListener(onAvatarClick: (View) -> Unit) {
        clickListener = object : CoverClickListener {
            override fun onCoverClick(view: View) {}

            override fun onAvatarClick(view: View) = onAvatarClick(view)
        }
    }

    /** Shows the avatar at [url], with [placeholderRes] until it loads. */
    fun setImageUrl(url: String?, placeholderRes: Int) {
        DispatchHolder.getInstance().loadWithOptions(url, binding.imageviewAvatar, placeholderRes)
    }

    /** Shows the cover at [url]. */
    fun setCoverUrl(url: String?) {
        DispatchHolder.getInstance().loadFitInside(url, binding.cover.root)
    }

    init {
        binding.cover.root.setOnClickListener { clickListener?.onCoverClick(binding.cover.root) }
        binding.imageviewAvatar.setOnClickListener { clickListener?.onAvatarClick(binding.imageviewAvatar) }
    }

    /**
     * Picks one badge by priority: a non-empty first entry of badges, then admin, alumnus and
     * ambassador, then upgradeStatus 2, 3 or 4. Only the first entry is checked, so badges ["",
     * "x"] falls through to the admin check.
     */
    private fun setUserBadge(user: User) {
        val badgeText: String
        val badgeTextColorId: Int
        val badgeBackgroundColorId: Int
        if (user.badges != null && user.badges.isNotEmpty() && user.badges[0].isNotEmpty()) {
            badgeText = user.badges[0]
            badgeTextColorId = 2131100724
            badgeBackgroundColorId = 2131099845
        } else if (user.isAdmin) {
            badgeText = context.getString(R.string.badge_admin)
            badgeTextColorId = 2131100724
            badgeBackgroundColorId = 2131099703
        } else if (user.isAlumnus) {
            badgeText = context.getString(R.string.badge_alumnus)
            badgeTextColorId = 2131100724
            badgeBackgroundColorId = 2131099953
        } else if (user.isAmbassador) {
            badgeText = context.getString(R.string.badge_amb)
            badgeTextColorId = 2131100724
            badgeBackgroundColorId = 2131099840
        } else {
            when (user.upgradeStatus) {
                2 -> {
                    badgeText = context.getString(R.string.badge_free)
                    badgeTextColorId = 2131100719
                    badgeBackgroundColorId = 2131099956
                }
                3 -> {
                    badgeText = context.getString(R.string.badge_gold)
                    badgeTextColorId = 2131100724
                    badgeBackgroundColorId = 2131099703
                }
                4 -> {
                    badgeText = context.getString(R.string.badge_plus)
                    badgeTextColorId = 2131100724
                    badgeBackgroundColorId = 2131099847
                }
                else -> {
                    // -1 marks that there is no badge. The check below then hides the container,
                    // so these values are never resolved as colors.
                    badgeText = ""
                    badgeTextColorId = -1
                    badgeBackgroundColorId = -1
                }
            }
        }

        if (badgeBackgroundColorId != -1) {
            binding.badgeContainer.visibility = View.VISIBLE
            binding.badgeText.text = badgeText
            // The container's background must be a GradientDrawable, or the cast below throws
            // ClassCastException. Its fill is recolored for each badge.
            binding.badgeText.setTextColor(ContextCompat.getColor(context, badgeTextColorId))
            (binding.badgeContainer.background as GradientDrawable).setColor(
                ContextCompat.getColor(
                    context,
                    badgeBackgroundColorId
                )
            )
        } else {
            binding.badgeContainer.visibility = View.GONE
        }
    }

    fun getAvatar(): View = binding.imageviewAvatar

    fun bindUser(user: User) {
        // A URL is loaded only when it is non-null. When it is null no load call is made, so that
        // image view keeps whatever it was already showing.
        val coverUrl: String? = user.coverUrl
        val avatarUrl: String? = user.avatarUrl
        hasCover = coverUrl != null
        hasAvatar = avatarUrl != null

        if (coverUrl != null) {
            DispatchHolder.getInstance().loadFitInside(coverUrl, binding.cover.root as ImageView)
        }
        if (hasAvatar) {
            DispatchHolder.getInstance().loadInto(avatarUrl, binding.imageviewAvatar)
        }
        setUserBadge(user)
        updateEditOverlays()
    }

    fun loadImageFromUri(imageUri: Uri, target: ImageView) {
        // The chain maps the target to its context, loads the bitmap from imageUri through
        // DispatchHolder and wraps it in a BitmapDrawable with this view's resources. All of that
        // runs on the io scheduler, and the result arrives on the main thread, where the view can
        // be changed.
        disposables.add(Observable.just(target).map { view ->
            view.context
        }.map { viewContext ->
            DispatchHolder.getInstance().loadBitmapFromUri(viewContext, imageUri)
        }.map {
            BitmapDrawable(resources, it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                target.setImageDrawable(it)
                // The overlays use the flags from the last bindUser, because this path does not
                // change hasCover or hasAvatar.
                updateEditOverlays()
            }) {
                // On failure the stack trace is printed and the target keeps its current image.
                it.printStackTrace()
            })
    }

    /**
     * editVisibility 1 shows both overlays. 2 shows an overlay only while its image flag is false,
     * and 0 or any other value hides both. For example, editVisibility 2 with hasCover true and
     * hasAvatar false makes the cover overlay GONE and the avatar overlay VISIBLE.
     */
    fun updateEditOverlays() {
        val isCoverHidden = (editVisibility != 1)
                && !(editVisibility == 2 && !hasCover)
        binding.editOverlayCover.visibility = if (isCoverHidden) View.GONE else View.VISIBLE

        val isAvatarHidden = (editVisibility != 1)
                && !(editVisibility == 2 && !hasAvatar)
        binding.editOverlayAvatar.visibility = if (isAvatarHidden) View.GONE else View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes pending loads, so their results are never applied. It keeps the container
        // usable for loads started after the view is reattached.
        disposables.clear()
    }
}
