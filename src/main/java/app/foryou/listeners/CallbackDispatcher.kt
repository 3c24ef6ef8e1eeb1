package app.foryou.listeners

import android.view.MenuItem
import androidx.appcompat.widget.AppCompatButton
import app.adapters.MostLikedCallbacks
import app.callback.SwitchCallback
import app.diskcache.FeedStore
import app.download.DownloadSource
import app.download.SlaveTask
import app.emitters.ResultEmitter
import app.eventstore.StoreFunction
import app.files.FileReadyListener
import app.functions.ValueConsumer
import app.functions.ValueFunction
import app.galleries.GalleryCardHandler
import app.gallery.detail.GalleryDetailViewModel
import app.gallery.detail.GalleryState
import app.graphql.operations.ApiClient
import app.home.tabs.MostLikedListener
import app.licensing.LicensingStateMappings
import app.renvirio.ui.MostLikedItemCard
import app.mainthread.MainScheduler
import app.dispatch4.MenuClickListener
import app.observers.EmitterHandle
import app.photo.view.PhotoGridItemView
import app.photoclick.PhotoClickListener
import app.quests.ui.CallbackWrapper
import app.reactive.CompletableSubscribeAction
import app.reactive.EmitterSubscribeAction
import app.schedulers.SchedulerPool
import app.upload.release.PhotoRelease
import app.dispatch.ImageLoader
import app.webbridge.PrefetchCallback
import com.ixnoto.core.models.Blog
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.foryou.views.BlogCardView
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.foryou.views.PhotographerCardView
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.renvirio.LikedContentsFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment
import com.ixnoto.viewer.upload.release.ReleaseFragment
import com.google.android.gms.internal.play_billing.s0_2
import java.io.File

// One callback object for many call sites; `tag` selects the behavior, `first` and `second` hold the captured values.
class CallbackDispatcher(val tag: Int, val first: Any?, val second: Any?) :
    MenuClickListener, ValueConsumer, EmitterSubscribeAction, FileReadyListener,
    PhotoClickListener, StoreFunction,
    CompletableSubscribeAction, ValueFunction {

    override fun subscribe(subscriber: ResultEmitter) {
        val queryMap = first as QueryMap
        val discoverItem = second as DiscoverItemV2
        // Double-checked creation of the shared ApiClient; the second null check inside the lock
        // stops two threads from each creating an instance.
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val params = queryMap.map
        // The request runs on the io pool, and its result is delivered on the main scheduler.
        val request = apiClient.getDiscoverItems(params).subscribeOn(SchedulerPool.io).observeOn(MainScheduler.get())
        val resultHandler = SwitchCallback(12, subscriber, discoverItem)
        val onSuccess = CallbackWrapper(5, resultHandler)
        val errorHandler = CategoryViewHolder(22, subscriber)
        request.subscribe(onSuccess, CallbackWrapper(6, errorHandler))
    }

    override fun accept(value: Any?) {
        val galleryDetailViewModel = second as GalleryDetailViewModel
        // The gallery is removed from the feed cache before the delete success is emitted, so
        // observers of the state do not see it cached.
        FeedStore.getInstance().remove(first as Gallery?)
        galleryDetailViewModel.galleryState.emit(GalleryState.DELETE_SUCCESS)
    }

    override fun apply(value: Any?): Any? {
        when (tag) {
            else -> {
                return (first as FeedStore).update(second)
            }
        }
    }

    override fun onFileReady(file: File) {
        val slave = first as SlaveTask
        // Set the source and file before running onReady, so the callback sees both; a null
        // onReady is skipped.
        slave.source = second as DownloadSource?
        slave.file = file
        val onReady = slave.onReady
        onReady?.run()
    }

    override fun subscribe(emitter: EmitterHandle) {
        // Prefetches the image at the url into the loader's cache; the emitter hears when it is
        // there.
        val loader = first as ImageLoader
        val url = second as String?
        s0_2.o(loader.source, url).fetch(PrefetchCallback(0, emitter))
    }

    override fun onPhotoClick(view: PhotoGridItemView, photo: Photo) {
        val card = first as MostLikedItemCard
        val listener = second as MostLikedListener?
        if (!card.isSelecting && !card.isEmbedded && listener != null) {
            val items = (card.mostLikedItem.sections[0] as Pair<*, *>).c as Iterable<*>
            val photos = items.map { it as Photo }
            (listener as MostLikedCallbacks).openPhoto(view, photo, photos)
        }
        if (card.isEmbedded && listener != null) {
            val callbacks = listener as MostLikedCallbacks
            val parentFragment = (callbacks.fragment as MostLikedFragment).parentFragment
            (parentFragment as? LikedContentsFragment)?.showPhoto(photo)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var z = false
        when (tag) {
            0 -> {
                val cardView = first as BlogCardView
                val blog = second as Blog
                // This item is consumed and returns true, yet leads to no further action.
                if (item.itemId == 2131953157) {
                    if (cardView.listener != null) {
                        // no action is taken for the blog here
                    }
                    z = true
                }
                return z
            }
            1 -> {
                val followingProfile = first as FollowingProfile
                val cardView = second as FollowingProfileCardView
                val itemId = item.itemId
                // Mute and block need a user, and are skipped when it is null. The two hide ids
                // hide the profile. Every item returns true, including unknown ones.
                if (itemId == 2131952645) {
                    val user = followingProfile.user
                    if (user != null) {
                        cardView.listener?.muteUser(user)
                    }
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131951756) {
                        val user = followingProfile.user
                        if (user != null) {
                            cardView.listener?.blockUser(user)
                        }
                    }
                } else {
                    cardView.listener?.hideProfile(followingProfile)
                }
                return true
            }
            2 -> {
                val gallery = first as Gallery
                val cardView2 = second as GalleryCardView
                val itemId = item.itemId
                // Pin and unpin choose setPinned true or false. Any id not listed returns false,
                // so the click is not consumed.
                if (itemId == 2131952645) {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            handler.host.muteUser(user)
                        }
                    }
                } else if (itemId == 2131951756) {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            val userActions = handler.host.userActions
                            userActions?.blockUser(user)
                        }
                    }
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131953062) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            (listener as GalleryCardHandler).setPinned(gallery, true)
                        }
                    } else {
                        if (itemId != 2131953080) {
                            return z
                        }
                        val listener = cardView2.listener
                        if (listener != null) {
                            (listener as GalleryCardHandler).setPinned(gallery, false)
                        }
                    }
                } else {
                    val user = gallery.user
                    if (user != null) {
                        val listener = cardView2.listener
                        if (listener != null) {
                            val handler = listener as GalleryCardHandler
                            handler.host.hideContent(null, user)
                        }
                    }
                }
                return true
            }
            3 -> {
                val photoCardView = first as PhotoCardView
                val photo = second as Photo
                val itemId = item.itemId
                if (itemId == 2131952095) {
                    photoCardView.listener?.onPhotoDelete(photo)
                } else if (itemId == 2131953157) {
                    photoCardView.listener?.onPhotoShare(photo)
                } else if (itemId == 2131953142) {
                    photoCardView.listener?.onPhotoSetAsCover(photo)
                } else if (itemId == 2131951916) {
                    photoCardView.listener?.onPhotoComment(photo)
                } else if (itemId == 2131951699) {
                    photoCardView.listener?.onPhotoAddToGallery(photo)
                } else if (itemId == 2131952645) {
                    photoCardView.listener?.onUserClick(photo.user)
                } else if (itemId != 2131952246 && itemId != 2131953354) {
                    if (itemId == 2131951756) {
                        photoCardView.listener?.onUserFollow(photo.user)
                    } else if (itemId == 2131953099) {
                        photoCardView.listener?.onPhotoReport(photo)
                    } else if (itemId == 2131952013) {
                        photoCardView.listener?.onPhotoEdit(photo)
                    } else if (itemId == 2131953062) {
                        photoCardView.listener?.onPhotoRemoveConfirm(photo, true)
                    } else {
                        if (itemId != 2131953080) {
                            return z
                        }
                        photoCardView.listener?.onPhotoRemoveConfirm(photo, false)
                    }
                } else {
                    photoCardView.listener?.onPhotoAuthorClick(photo)
                }
                return true
            }
            4 -> {
                val pointStory = first as Story
                val quasaTixCardView = second as QuasaTixCardView
                val itemId = item.itemId
                // Mute and block are skipped when the story has no creator.
                if (itemId == 2131952645) {
                    val createdBy = pointStory.createdBy
                    if (createdBy != null) {
                        quasaTixCardView.cardListener?.onUserClick(createdBy)
                    }
                } else if (itemId == 2131953157) {
                    quasaTixCardView.cardListener?.onStoryShare(pointStory)
                } else if (itemId == 2131951756) {
                    val createdBy = pointStory.createdBy
                    if (createdBy != null) {
                        quasaTixCardView.cardListener?.onUserFollow(createdBy)
                    }
                } else if (itemId == 2131953062) {
                    quasaTixCardView.cardListener?.onStoryLike(pointStory, true)
                } else {
                    if (itemId != 2131953080) {
                        return z
                    }
                    quasaTixCardView.cardListener?.onStoryLike(pointStory, false)
                }
                return true
            }
            5 -> {
                val photographerCardView = first as PhotographerCardView
                val user = second as User
                val itemId = item.itemId
                // Only mute and block act, but every item is reported as handled.
                if (itemId == 2131952645) {
                    photographerCardView.listener?.onUserClick(user)
                } else if (itemId == 2131951756) {
                    photographerCardView.listener?.onUserFollow(user)
                }
                return true
            }
            9 -> {
                val licensingTrackingListItemModel = first as LicensingReleaseFile
                val fragment = second as LicensingStatusFragment
                val itemId = item.itemId
                // The retry action depends on the file state: mapping 2 resumes, 3 resubmits, and
                // 1 or any other value retries the upload.
                if (itemId == 2131953117) {
                    val state = licensingTrackingListItemModel.state
                    when (LicensingStateMappings.`$SwitchMap$com$ixnoto$core$models$LicensingReleaseFile$State`[state.ordinal]) {
                        1 -> fragment.licensingTrackingViewModel.retryUpload(fragment.requireContext(), licensingTrackingListItemModel)
                        2 -> fragment.licensingTrackingViewModel.resumeUpload(fragment.requireContext(), licensingTrackingListItemModel)
                        3 -> fragment.licensingTrackingViewModel.retrySubmit(licensingTrackingListItemModel)
                        else -> fragment.licensingTrackingViewModel.retryUpload(fragment.requireContext(), licensingTrackingListItemModel)
                    }
                } else if (itemId == 2131952016) {
                    fragment.openDetail(licensingTrackingListItemModel)
                } else if (itemId != 2131951784) {
                    return z
                }
                return true
            }
            else -> {
                val releaseFragment = first as ReleaseFragment
                val photoRelease = second as PhotoRelease
                val itemId = item.itemId
                if (itemId == 2131953117) {
                    (releaseFragment.binding.footer.actionButton as AppCompatButton).isEnabled = false
                    val ordinal = photoRelease.status.ordinal
                    // Status ordinal 4 resumes, 6 resubmits, and every other value, 1 included,
                    // retries the upload.
                    if (ordinal != 1) {
                        if (ordinal != 4) {
                            if (ordinal != 6) {
                                releaseFragment.viewModel.retryUpload(releaseFragment.requireContext(), photoRelease)
                            } else {
                                releaseFragment.viewModel.retrySubmit(photoRelease)
                            }
                        } else {
                            releaseFragment.viewModel.resumeUpload(releaseFragment.requireContext(), photoRelease)
                        }
                    } else {
                        releaseFragment.viewModel.retryUpload(releaseFragment.requireContext(), photoRelease)
                    }
                } else if (itemId == 2131952016) {
                    releaseFragment.openDetail(photoRelease)
                } else if (itemId != 2131951784) {
                    return z
                }
                return true
            }
        }
    }
}
