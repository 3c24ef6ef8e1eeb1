/*
 * Feeds values from the gallery detail fragment's observers into its views, with type choosing the
 * handler. A count update triggers a gallery reload, and a loaded gallery fills the header, the
 * cover and the toolbar menu. A loaded user fills the attribution row, and a status payload
 * becomes a snackbar or a toast. Every handler reads and writes the fragment's binding, so it must
 * run while the fragment's view exists. The gallery handler also wires header clicks back to the
 * fragment through ActionListener and a type 0 GalleryDetailAction.
 */
package app.gallery.detail

import android.text.Html
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.core.AppGlobals as ToastUtils
import app.util.dipToPx
import app.dispatch.DispatchHolder as DispatchUtils
import app.diskcache.FeedStore
import app.scroll.ActionListener
import app.foryou.listeners.DispatchingClickListener
import app.gallery.DeferredProvider
import app.loading2.ArcSpinnerDrawable
import com.ixnoto.components.views.overlay.NsfwOverlayView
import com.ixnoto.components.views.photo.AspectRatioImageView
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailHeaderView
import com.ixnoto.viewer.main.TabFragment
import compat.ContextColorHelper
import de.hdodenhof.circleimageview.CircleImageView

class GalleryDetailUpdateListener(
    private val fragment: GalleryDetailFragment,
    val type: Int
) : Function1<Any?, Unit> {

    // type selects which of the fragment's observers this instance serves
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                onCountUpdated(obj)
            }
            1 -> {
                onGalleryLoaded(obj)
            }
            2 -> {
                onUserLoaded(obj)
            }
            else -> {
                onStatusChanged(obj)
            }
        }
    }

    private fun onCountUpdated(obj: Any?) {
            // The value is only type-checked and never used; anything that is neither an Int nor
            // null throws.
            obj as Int?
            fragment.detailViewModel.refreshGallery()
            // Installs a type 0 refresh listener, so a later pull calls onLoadFinished on this
            // same fragment.
            fragment.photosFragment?.setRefreshListener(FragmentRefreshListener(fragment, 0))
            fragment.reloadCount += 2
    }

    private fun onGalleryLoaded(obj: Any?) {
            val gallery = obj as Gallery?
            fragment.gallery = gallery
            fragment.onLoadFinished()
            // The window title is set only when the parent is not a TabFragment, and in that case
            // gallery must be non-null for the !! to pass.
            if (fragment.parentFragment !is TabFragment) {
                fragment.activity?.title = gallery!!.name
            }
            if (gallery != null) {
                val galleryHeader = fragment.binding.galleryHeader as GalleryDetailHeaderView
                val binding3 = galleryHeader.binding
                (binding3.title as TextView).text = gallery.name
                val isEmptyDescription: Boolean = TextUtils.isEmpty(gallery.description)
                val spannedDescription: CharSequence =
                    if (isEmptyDescription) "" else Html.fromHtml(gallery.description)
                val gallerySubtitle = binding3.gallerySubtitle as TextView
                gallerySubtitle.text = spannedDescription
                // 0 and 8 are View.VISIBLE and View.GONE, so an empty or null description hides
                // the subtitle rather than leaving blank space.
                gallerySubtitle.visibility = if (!isEmptyDescription) 0 else 8
                (binding3.ambassadorTagGroup as LinearLayout).visibility =
                    if (gallery.isRecommendByAmbassador) 0 else 8
                val ambassadorAvatar = binding3.ambassadorAvatar as CircleImageView
                DispatchUtils.getInstance().loadInto(
                    gallery.selectedBy?.avatarUrl,
                    ambassadorAvatar
                )
                ambassadorAvatar.borderWidth = dipToPx(3)
                ambassadorAvatar.borderColor =
                    ContextColorHelper.getColor(galleryHeader.context, android.R.color.transparent)
                ambassadorAvatar.foreground = ArcSpinnerDrawable()
                (binding3.unionBadgeImageView as ImageView).visibility =
                    if (gallery.user?.crownFlag == true) 0 else 8
                // The cover image and the NSFW overlay are updated only when a size 34 cover
                // exists; otherwise they keep their earlier state.
                if (gallery.hasCoverPhotoForSize(34)) {
                    val coverImageData = gallery.getImageDataForSize(34)
                    // The overlay shows only for an NSFW cover the user has not already chosen to
                    // reveal, for example isNsfw true with userClickShowNsfw false.
                    val isNSFW = coverImageData?.isNsfw == true
                    (fragment.binding.nsfwOverlay as NsfwOverlayView).visibility =
                        if (isNSFW && !gallery.userClickShowNsfw) 0 else 8
                    val coverImageUrl = coverImageData?.url
                    DispatchUtils.getInstance().loadWithOptions(
                        coverImageUrl,
                        fragment.binding.coverImage as AspectRatioImageView,
                        2131099923
                    )
                    (fragment.binding.nsfwOverlay as NsfwOverlayView).onShowClick = { DeferredProvider(2, gallery).invoke() }
                }
                (fragment.binding.galleryHeader as GalleryDetailHeaderView).profileClickListener =
                    ActionListener { user, view -> fragment.openProfile(user, view) }
                (fragment.binding.galleryHeader as GalleryDetailHeaderView).onAmbassadorClick =
                    GalleryDetailAction(0, gallery, fragment)
            }
            // From here on the gallery is required; a null value throws NullPointerException.
            gallery!!
            val toolbar = fragment.binding.toolbar as Toolbar
            val ivFavorite = toolbar.menu.findItem(R.id.menuGalleryDetailFavorites)
            // Menu items may be absent from the toolbar menu, so every lookup is null-checked
            // before use.
            if (ivFavorite != null) {
                ivFavorite.title = fragment.getString(
                    if (gallery.liked) 2131953359 else 2131952481
                )
            }
            val ivFeature = (fragment.binding.toolbar as Toolbar).menu
                .findItem(R.id.menuGalleryDetailFeature)
            if (ivFeature != null) {
                // The feature item is hidden for private galleries and shown for all others.
                ivFeature.setVisible(!gallery.isPrivate)
            }
            // Galleries that are not yet editor's choice get the select item with a title built
            // from the count and the limit. Galleries already chosen and recommended by an
            // ambassador show the item only to the user who selected them.
            if (!gallery.editorsChoiceFlag) {
                val ivSelected = (fragment.binding.toolbar as Toolbar).menu
                    .findItem(R.id.menuGallerySelectEditorsChoice)
                if (ivSelected != null) {
                    // The !! throws if the store has no SelectedRecords entry; the first record of
                    // type Gallery supplies the numbers, and a missing record counts as 0 of 0.
                    val records = FeedStore.getInstance().getItemsForKey("SelectedRecords")!!
                    val selectedRecord = records.firstOrNull {
                        (it as SelectedRecord).type == "Gallery"
                    } as SelectedRecord?
                    val selectedCount: Int = selectedRecord?.selectedCount ?: 0
                    val limit: Int = selectedRecord?.limit ?: 0
                    // With 3 selected against a limit of 5, the item shows with both numbers in
                    // its title; at 5 of 5, or at 0 of 0, it is hidden.
                    if (selectedCount < limit) {
                        ivSelected.title =
                            fragment.getString(2131953062, selectedCount, limit)
                        ivSelected.setVisible(true)
                    } else {
                        ivSelected.setVisible(false)
                    }
                }
            } else if (gallery.isRecommendByAmbassador) {
                if (gallery.selectedBy?.id == User.currentUser?.id) {
                    val ivSelected = (fragment.binding.toolbar as Toolbar).menu
                        .findItem(R.id.menuGallerySelectEditorsChoice)
                    if (ivSelected != null) {
                        ivSelected.title = fragment.getString(2131953080)
                        ivSelected.setVisible(true)
                    }
                }
            }
    }

    private fun onUserLoaded(obj: Any?) {
            val user = obj as User?
            val galleryHeader2 = fragment.binding.galleryHeader as GalleryDetailHeaderView
            val binding2 = galleryHeader2.binding
            // The avatar, the name and the click handler are filled only for a non-null user, but
            // the transition name and visibility below are set either way. A null user yields the
            // transition name avatar_null and hides both views.
            if (user != null) {
                galleryHeader2.user = user
                DispatchUtils.getInstance().loadInto(user.avatarUrl, binding2.avatarView as CircleImageView)
                val displayName: String = user.displayName
                val galleryAttribution = binding2.galleryAttribution as TextView
                galleryAttribution.text = displayName
                // Appending the user id gives each name view its own transition name, for example
                // displayName42 for id 42.
                galleryAttribution.transitionName = "displayName" + user.id
                galleryAttribution.setOnClickListener(
                    DispatchingClickListener(4, user, galleryHeader2)
                )
            }
            (binding2.avatarView as CircleImageView).transitionName = "avatar_" + user?.id
            (binding2.avatarView as CircleImageView).visibility = if (user != null) 0 else 8
            (binding2.galleryAttribution as TextView).visibility = if (user != null) 0 else 8
    }

    private fun onStatusChanged(obj: Any?) {
            // A null payload, or one not listed here, falls through to the empty branch and shows
            // nothing.
            when (obj as CommentPayload?) {
                // Error and flag results appear as snackbars on this screen; the boolean passed
                // for the delete error differs from the one passed for the rest.
                CommentPayload.DELETE_COMMENT_ERROR -> fragment.showSnackbar(2131952286, false)
                CommentPayload.FLAG_COMMENT_ERROR -> fragment.showSnackbar(2131952285, true)
                CommentPayload.FLAG_COMMENT_SUCCESS -> fragment.showSnackbar(2131952289, true)
                CommentPayload.CANCEL_EDITORS_CHOICE -> fragment.showSnackbar(2131953370, true)
                CommentPayload.CANCEL_RECOMMENDED_AMBASSADOR -> fragment.showSnackbar(2131953345, true)
                // Deleting the gallery shows a toast and then leaves the screen through the host
                // activity, if the fragment still has one.
                CommentPayload.DELETE_GALLERY -> {
                    ToastUtils.showToast(2131952276, 0)
                    fragment.activity?.onBackPressed()
                }
                CommentPayload.CURATED_GALLERY -> {
                    ToastUtils.showToast(2131953343, 0)
                }
                CommentPayload.DISPLAY_DESCRIPTION_SUCCESS -> {
                    ToastUtils.showToast(2131952093, 0)
                }
                CommentPayload.HIDE_DESCRIPTION_SUCCESS -> {
                    ToastUtils.showToast(2131953344, 0)
                }
                else -> {
                }
            }
    }
}
