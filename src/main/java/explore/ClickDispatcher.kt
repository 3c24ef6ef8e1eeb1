/*
 * Routes clicks for many unrelated list rows through one View.OnClickListener. The id chosen at
 * construction selects a branch in onClick, and arg1 and arg2 are cast to the types that branch
 * expects, so a pairing of id and arguments that doesn't match fails with ClassCastException on
 * the first tap. Most branches read the tapped holder's adapter position, look up the item in the
 * adapter's list and hand it to a listener, fragment or router held by the adapter or view. When
 * the keyword and suggestion rows find no position, they queue a crash report instead of acting.
 * Unknown ids do nothing.
 */
package explore

import androidx.recyclerview.widget.RecyclerView.ViewHolder as AlbumPhotoViewHolder
import app.albumphotos.AlbumPhotosAdapter
import app.albumphotos.AlbumPhotosFragmentAction
import app.albumphotos.PhotoItemAndDate
import android.content.Context
import android.net.Uri
import android.view.View
import app.binding.BannerClickAction
import app.explore.cards.BannerView2
import app.explore.cards.ExploreCardAdapter
import app.explore.cards.PhotoCardViewHolder as ExploreCardViewHolder
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.core.models.FilterItem
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosFragment
import app.util.CommonHelpers
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import dialogs.AlertDialogHelper
import app.explore.ExploreGalleryAction
import app.explore.PhotoBannerViewHolder
import app.explore2.FeedAdapter
import app.explore2.ItemViewHolder
import app.photos.grid.TagsAdapter
import keywords.KeywordAdapter
import keywords.Keyword
import keywords.KeywordListener
import keywords.KeywordViewHolder
import keywords.SuggestionViewHolder
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import app.photos2.PhotoViewHolder
import app.reporting.AppComponent

/**
 * What arg1 and arg2 hold depends on id. For example, id 0 takes the category listener and its
 * item view, and id 6 takes the album photos adapter and a view holder.
 */
class ClickDispatcher(
    val id: Int,
    val arg1: Any?,
    val arg2: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            // Category row: the view's category must already be bound, since it is lateinit. The
            // listener must be both a CategoryListener and a CategoryClickListener, and the
            // category id is saved through its fragment.
            0 -> {
                val listener = arg1 as CategoryListener
                val categoryItemView = arg2 as CategoryItemView
                val category = categoryItemView.category
                (listener as CategoryClickListener)
                val categoryId = category.id
                val fragment = listener.fragment
                fragment.savePhotoCategory(categoryId)
            }
            1 -> {
                val keywordViewHolder = arg1 as KeywordViewHolder
                val adapter1 = arg2 as KeywordAdapter
                // -1 is RecyclerView.NO_POSITION, which a holder reports when it is no longer or
                // not yet bound. Indexing keywords with it would be out of range, so the branch
                // only files a report.
                if (keywordViewHolder.adapterPosition == -1) {
                    // Records a non-fatal report instead of acting on a holder without a position.
                    val err = Throwable("AdapterNoPositionException")
                    RestManager.instance
                    val ch =
                        AppComponent.getInstance().core.controller as CrashHandler
                    val thread = Thread.currentThread()
                    val crash = CrashReport(
                        ch,
                        System.currentTimeMillis(),
                        err,
                        thread
                    )
                    // The report is built on the click thread with the current time and thread,
                    // then handed to the crash handler's worker to run.
                    CommonHelpers.runOn(ch.worker, crash)
                } else {
                    val keywordAdapterListener =
                        adapter1.listener as KeywordListener
                    // The keyword is looked up at the same position and must be a String. The
                    // position and the keyword are both passed to the adapter's listener.
                    val keyword = adapter1.keywords.get(keywordViewHolder.adapterPosition) as String
                    keywordAdapterListener.onKeywordClick(keywordViewHolder.adapterPosition, keyword)
                }
            }
            // Suggestion row: it handles a missing position the same way as the keyword branch. A
            // valid position yields a Keyword passed to the adapter's optional listener, and a
            // null listener makes the tap do nothing.
            2 -> {
                val viewHolder = arg1 as SuggestionViewHolder
                val tagsAdapter = arg2 as TagsAdapter
                if (viewHolder.bindingAdapterPosition == -1) {
                    val err = Throwable("AdapterNoPositionException")
                    RestManager.instance
                    val ch =
                        AppComponent.getInstance().core.controller as CrashHandler
                    val thread = Thread.currentThread()
                    val crash = CrashReport(
                        ch,
                        System.currentTimeMillis(),
                        err,
                        thread
                    )
                    CommonHelpers.runOn(ch.worker, crash)
                } else {
                    val s = tagsAdapter.listener
                    if (s != null) {
                        s.invoke(tagsAdapter.items[viewHolder.bindingAdapterPosition] as Keyword)
                    }
                }
            }
            3 -> {
                val photoBannerViewHolder = arg1 as PhotoBannerViewHolder
                // Campaign banner in a photo holder: if the banner, the click action, its
                // listener, the redirect URL or the router is missing, the click ends without any
                // effect.
                val bannerView = photoBannerViewHolder.banner ?: return
                val bannerClickAction = arg2 as BannerClickAction? ?: return

                val bannerView2 = bannerClickAction.bannerView as BannerView2
                val bannerClickListener = bannerView2.bannerClickListener ?: return
                // The banner's click listener must be an ExploreGalleryAction, because its
                // fragment supplies the deep-link router.
                val exploreGalleryAction = bannerClickListener as ExploreGalleryAction
                val campaignBannerRedirectUrl = bannerView.redirectUrl
                if (campaignBannerRedirectUrl != null) {
                    val router = exploreGalleryAction.fragment.deepLinkRouter
                    router?.let {
                        val parse = Uri.parse(campaignBannerRedirectUrl)
                        // routeUri gets false as its second argument, the same as in the id 7
                        // branch.
                        it.routeUri(parse, false)
                    }
                }
            }
            // Filter tag: flips the tapped FilterItem's selected flag, redraws only that row, then
            // calls the adapter's optional callback. For example, a selected tag at position 3
            // becomes unselected and notifyItemChanged(3) rebinds it. The adapter's items must be
            // an ArrayList.
            4 -> {
                val tagsAdapter = arg1 as TagsAdapter
                val photoViewHolder = arg2 as PhotoViewHolder

                if (photoViewHolder.bindingAdapterPosition == -1) return
                val item = (tagsAdapter.items as ArrayList<*>).get(photoViewHolder.bindingAdapterPosition) as FilterItem
                item.selected = !item.selected

                val adapterPos = photoViewHolder.bindingAdapterPosition
                tagsAdapter.notifyItemChanged(adapterPos)

                val s = tagsAdapter.callback
                if (s != null) {
                    s.invoke()
                }
            }
            // Feed item: passes the item and its layoutPosition to the adapter's listener, which
            // is typed loosely as a two-argument function. layoutPosition is used both to look up
            // the item and as the position argument.
            5 -> {
                val feedAdapter = arg1 as FeedAdapter<*>
                val itemViewHolder = arg2 as ItemViewHolder
                @Suppress("UNCHECKED_CAST")
                val listener =
                    feedAdapter.listener as Function2<Any?, Any?, Any?>?
                if (listener != null) {
                    listener.invoke(feedAdapter.items.get(itemViewHolder.layoutPosition), itemViewHolder.layoutPosition)
                }
            }
            6 -> {
                val adapter3 = arg1 as AlbumPhotosAdapter
                val viewHolder =
                    arg2 as AlbumPhotoViewHolder
                // A holder without a position makes the tap do nothing.
                if (viewHolder.adapterPosition == -1) return
                val item =
                    adapter3.items.get(viewHolder.adapterPosition)
                val itemPhoto = (item as PhotoItemAndDate).photoItem
                // Checks run in order: PNG photos are refused with one snackbar and too-large
                // photos with another, before selection is considered. A null photoItem makes the
                // tap do nothing.
                if (itemPhoto != null) {
                    val pngMimeType = itemPhoto.isPNGMimeType
                    val listener = adapter3.listener
                    if (pngMimeType) {
                        if (listener != null) {
                            val fragment =
                                listener.fragment as AlbumPhotosFragment
                            // recyclerView!! throws if the fragment's binding has no recycler
                            // view. The snackbar is anchored to that view.
                            fragment.binding.recyclerView!!.let { parentView ->
                                val msg =
                                    SnackbarMessage(Integer.valueOf(2131952918), 1)
                                Snackbars.makeFromData(parentView, msg, 0).show()
                            }
                        }
                    } else if (itemPhoto.isTooLarge) {
                        if (listener != null) {
                            val fragment2 =
                                listener.fragment as AlbumPhotosFragment
                            fragment2.binding.recyclerView!!.let { parentView ->
                                val msg2 =
                                    SnackbarMessage(Integer.valueOf(2131952889), 1)
                                Snackbars.makeFromData(parentView, msg2, 0).show()
                            }
                        }
                    } else {
                        val selectedPhotos =
                            adapter3.selectedPhotos
                        // Tapping a photo that is already selected removes it by uri through the
                        // activity view model. A null uri or listener leaves it selected.
                        if (selectedPhotos.contains(itemPhoto)) {
                            val itemUri = itemPhoto.uri
                            if (itemUri != null && listener != null) {
                                val uri =
                                    itemPhoto.uri
                                if (uri != null) {
                                    val fragment3 = listener.fragment as AlbumPhotosFragment
                                    val viewModel = fragment3.activityViewModel
                                    viewModel.value.removePhotoItemByUri(uri)
                                }
                            }
                        } else {
                            val size = selectedPhotos.size
                            val columnCount = adapter3.columnCount
                            // The selection cap is the adapter's columnCount. For example, with
                            // columnCount 4, a tap while three photos are selected adds a fourth,
                            // and the next tap on an unselected photo goes on to the limit check
                            // below.
                            if (size < columnCount) {
                                val itemUri2 = itemPhoto.uri
                                if (itemUri2 != null && listener != null) {
                                    val fragment4 = listener.fragment as AlbumPhotosFragment
                                    val viewModel2 = fragment4.activityViewModel
                                    viewModel2.value.addPhotoItem(itemPhoto)
                                }
                            } else if (!adapter3.isWide || selectedPhotos.size != 1) {
                                if (listener != null) {
                                    val maxPhotosLimit = adapter3.columnCount

                                    val f = listener.fragment as AlbumPhotosFragment

                                    val context: Context = f.requireContext()
                                    val title = f.getString(2131953048)
                                    val message =
                                        f.resources.getQuantityString(2131820563, maxPhotosLimit, maxPhotosLimit)
                                    val dialogMsg =
                                        f.getString(2131953378)
                                    val positiveText =
                                        f.getString(2131951656)
                                    val proxy1 = AlbumPhotosFragmentAction(f, 1)

                                    // One dialog action runs AlbumPhotosFragmentAction(f, 1), and
                                    // the other is an empty lambda.
                                    AlertDialogHelper.showAlert(context, title, message, positiveText, dialogMsg, { proxy1.invoke() }, {})
                                }
                            }
                        }
                    }
                }
            }
            // Banner strip: only the first banner in the list is used, so the list must be
            // non-empty. The click is dropped if there is no click listener, redirect URL or
            // router.
            7 -> {
                val bannerView2 = arg1 as BannerView2
                @Suppress("UNCHECKED_CAST")
                val banners = arg2 as List<ExploreCampaignBanner>
                val bannerClickListener =
                    bannerView2.bannerClickListener
                if (bannerClickListener != null) {
                    val campaignBanner = banners.get(0)
                    val exploreGalleryAction =
                        bannerClickListener as ExploreGalleryAction
                    val preview = campaignBanner.redirectUrl
                    if (preview != null) {
                        val router = exploreGalleryAction.fragment.deepLinkRouter
                        if (router != null) {
                            val parse = Uri.parse(preview)
                            router.routeUri(parse, false)
                        }
                    }
                }
            }
            8 -> {
                val exploreCardViewHolder = arg1 as ExploreCardViewHolder
                val exploreCardAdapter0 = arg2 as ExploreCardAdapter
                // Explore card: with a valid position and a click listener, only the photo's id is
                // passed on, not the Photo itself.
                if (exploreCardViewHolder.bindingAdapterPosition != -1) {
                    val exploreCardAdapter = exploreCardAdapter0
                    val clickListener = exploreCardAdapter.clickListener ?: return
                    val photo =
                        exploreCardAdapter.items.get(exploreCardViewHolder.bindingAdapterPosition)
                    val photoId = (photo as Photo).id
                    clickListener.invoke(photoId)
                }
            }
            else -> {}
        }
    }
}
