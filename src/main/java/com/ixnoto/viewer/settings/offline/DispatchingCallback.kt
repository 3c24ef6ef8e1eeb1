/*
 * Routes callbacks from many UI and RxJava sources to one target object, with the integer type,
 * fixed at construction, choosing the behaviour. Each interface method casts target to the class
 * its type expects, so a type paired with the wrong target fails with a ClassCastException only
 * when the callback fires. The scroll, chip, privacy and photo-click handlers ignore type and only
 * cast target. accept writes view model state, and subscribe produces values for an Observable: an
 * upload, a Google token, a token save with a user fetch, or a redirect lookup. onMenuItemClick
 * opens screens or shows confirmation dialogs.
 */
package com.ixnoto.viewer.settings.offline

import android.accounts.Account
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.viewer.upload.photoprivacy.SelectPhotoPrivacyFragment
import privacy.PrivacyOption
import privacy.PrivacySelectionListener
import app.core.AppGlobals as AppUtils
import app.session.AccessToken
import app.session.auth.AuthSession as AuthManager
import blockedusers.BlockedUsersViewModel
import com.google.android.gms.auth.GoogleAuthUtil as GoogleTokenProvider
import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.settings.RequestResultConsumer
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.ixnoto.viewer.upload.UploadRequestBuilder
import com.ixnoto.viewer.upload.UploadService
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment
import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment
import com.ixnoto.viewer.upload.details.UploadDetailsFragment
import com.ixnoto.viewer.upload.exclusivity.ExclusivityFragment
import com.ixnoto.viewer.upload.licensingbridge.LicensingBridgeFragment
import com.ixnoto.viewer.upload.release.ReleaseFragment
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosFragment
import app.deactivate.DeactivateAccountViewModel
import app.deactivate.LoadState
import dialogs.AlertDialogHelper as DialogUtils
import app.dispatch.ActionHandler
import app.gallery.DeferredProvider
import navigation.ActivityNavigator as ActivityIntentFactory
import app.callbacks.CallbackAdapter
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import passwordreset.PasswordResetState
import passwordreset.PasswordResetViewModel
import app.upload.release.ReleaseFragmentAction
import report.ReportContentType
import uploaddetails.DetailsFragmentAction
import app.upload2.FragmentActionFunction
import users.UserRepository
import retrofit2.Call
import java.net.HttpURLConnection
import java.net.URL

/**
 * Dispatches listener calls to a single target object, choosing the behaviour by [type].
 */
class DispatchingCallback(
    @JvmField val type: Int,
    @JvmField val target: Any?,
) : Consumer<Any>, ObservableOnSubscribe<Any>, NestedScrollView.OnScrollChangeListener,
    PopupMenu.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener, PrivacySelectionListener,
    com.google.android.material.chip.ChipGroup.OnCheckedChangeListener {

    /** The stats screen's top ranked chips (kind 11): checking a chip loads its list again. */
    override fun onCheckedChanged(group: com.google.android.material.chip.ChipGroup, checkedId: Int) {
        (target as com.ixnoto.viewer.stats.StatsFragment).viewModel.loadCategory()
    }

    /** Kind 21: the privacy picker's row was tapped; the picker returns that privacy. */
    override fun onPrivacySelected(item: PrivacyOption) {
        (target as SelectPhotoPrivacyFragment).savePhotoPrivacy(item.name)
    }

    /**
     * Opens the focus view for the photo's id only when the photo has a user who is neither banned
     * nor deleted. A photo with a null user is ignored without any message. The view may be null
     * and is passed on as it is.
     */
    fun onPhotoCoverClick(view: PhotoCoverViewV2?, photo: Photo) {
        val fragment = target as PhotosFragmentV2
        val user = photo.user
        if (user != null && !user.isBannedOrDeleted) {
            fragment.openFocusViewActivity(photo.id, view)
        }
    }

    /** The photo cover adapter's click: the same as [onPhotoCoverClick]. */
    fun onPhotoClick(view: PhotoCoverViewV2?, photo: Photo) = onPhotoCoverClick(view, photo)

    /**
     * The emitted value is never read; only type matters. Types 0, 19 and 22 have their own
     * branches. Any other type expects a PasswordResetViewModel target and marks the reset email
     * as sent.
     */
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                val viewModel = target as OfflineViewingViewModel
                viewModel.loadStorageStats()
            }
            19 -> {
                (target as DeactivateAccountViewModel).loadingState.value = LoadState.SUCCESSFULLY_DELETED
            }
            22 -> {
                val reportContentFragment = target as ReportContentFragment
                // Only USER and PHOTO content types pick a message id. Any other type shows no
                // toast, but the fragment is still dismissed below.
                val messageRes = when (reportContentFragment.contentType) {
                    ReportContentType.USER -> 2131953090
                    ReportContentType.PHOTO -> 2131953091
                    else -> null
                }
                if (messageRes != null) {
                    AppUtils.showToast(messageRes, 0)
                }
                reportContentFragment.dismiss()
            }
            else -> {
                val viewModel = target as PasswordResetViewModel
                viewModel.state.value = PasswordResetState.EMAIL_SENT
            }
        }
    }

    /**
     * Types 1, 8 and 10 have their own branch; every other type takes the redirect lookup,
     * which expects a Uri target.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (type) {
            // The upload call is built from the service's uploadResult and photoUri. Both are
            // asserted non-null, so subscribing before they are set throws inside subscribe.
            // enqueue runs the call asynchronously, and CallbackAdapter(14, emitter) passes the
            // outcome to the emitter.
            1 -> {
                val uploadService = target as UploadService
                val listener = ActionHandler(5, uploadService)
                val uploadResult = uploadService.uploadResult
                (UploadRequestBuilder(uploadResult!!, listener)
                    .createCall(uploadService.photoUri!!) as Call<Any?>)
                    .enqueue(CallbackAdapter(14, emitter))
            }
            8 -> {
                val account = target as Account
                try {
                    // GoogleAuthUtil.getToken blocks while it fetches the token, so this
                    // Observable has to be subscribed on a background thread. Any failure,
                    // including a missing account or an auth problem, is sent through onError.
                    emitter.onNext(GoogleTokenProvider.getToken(AppUtils.getContext(), account, "oauth2:profile email"))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
                emitter.onComplete()
            }
            10 -> {
                // The token is saved into the auth session's token store before the current user
                // is fetched.
                val token = target as AccessToken
                (AuthManager.getInstance().tokenStore as TokenStore).save(token)
                // Double-checked lazy creation of the shared UserRepository instance. The outer
                // check skips locking once the instance exists, and the inner check, run under the
                // class lock, stops two threads that both saw null from each creating one.
                if (UserRepository.instance == null) {
                    synchronized(UserRepository::class.java) {
                        if (UserRepository.instance == null) {
                            UserRepository.instance = UserRepository()
                        }
                    }
                }
                val repository = UserRepository.instance!!
                // The fetch is subscribed on the io scheduler; its success and its error go to
                // RequestResultConsumer with modes 1 and 2.
                repository.fetchCurrentUser().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .subscribe(RequestResultConsumer(emitter, 1), RequestResultConsumer(emitter, 2))
            }
            else -> {
                // Any type without its own branch lands here, so the target must be a Uri.
                val url = target as Uri
                // Reads the redirect target without following it
                try {
                    val connection = URL(url.toString()).openConnection() as HttpURLConnection
                    // This has to be set before getHeaderField, which opens the connection. Set
                    // later, the redirect would already have been followed and the header would
                    // come from the final response.
                    connection.instanceFollowRedirects = false
                    // When the response has no Location header, getHeaderField returns null and
                    // Uri.parse throws. The catch turns that into onError, so onNext and
                    // onComplete happen only when a header is found.
                    emitter.onNext(Uri.parse(connection.getHeaderField("Location")))
                    emitter.onComplete()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Acts only while the fragment is observing scroll events. It stores the absolute vertical
     * offset and passes the helper both that offset and the delta since the last event. For
     * example, moving from 120 to 150 reports a delta of 30, and returning from 40 to 0 reports
     * -40 and sets isScrollable.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = target as ScrollableFragment
        if (fragment.isObservingScrollEvents) {
            fragment.scrollY = scrollY
            // isScrollable is true only at an offset of exactly 0.
            fragment.isScrollable = scrollY == 0
            fragment.scrollHelper?.onScrolled(scrollY, scrollY - oldScrollY, fragment)
        }
    }

    /**
     * The same banned-or-deleted check as onPhotoCoverClick, but for the older PhotosFragment, and
     * it accepts any View.
     */
    fun onPhotoSelected(view: View?, photo: Photo) {
        val fragment = target as PhotosFragment
        val user = photo.user
        if (user != null && !user.isBannedOrDeleted) {
            fragment.openFocusViewActivity(photo.id, view)
        }
    }

    /**
     * Returning true marks the item as handled, and returning false lets other handlers try it.
     * Type 12 serves the story detail menu. Types 15, 16, 17, 18, 20 and 25 each handle one item
     * id with the same confirmation dialog and differ only in the confirm action. Every other type
     * finishes the select-photos screen.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            12 -> {
                val activity = target as QuasaTixDetailActivity
                when (item.itemId) {
                    2131951699 -> {
                        // Collects the ids of every photo in the story, in order; photos 5 and 9
                        // become the array [5, 9]. With no story or no photo list, nothing opens,
                        // but the item is still reported as handled.
                        val photos = activity.getStory()?.photosInStory
                        if (photos != null) {
                            val photoIds = ArrayList<Int>()
                            for (photo in photos) {
                                photoIds.add(photo.id)
                            }
                            val activityArgs = Bundle()
                            activityArgs.putBoolean(AddToGalleryActivity.BAR_VISIBLE_EXTRA, true)
                            activityArgs.putIntArray(AddToGalleryActivity.PHOTO_IDS_EXTRA, photoIds.toIntArray())
                            activityArgs.putBoolean(AddToGalleryActivity.ALLOWS_GALLERY_CREATION_EXTRA, true)
                            ActivityIntentFactory.openAddToGallery(activity, activityArgs)
                        }
                    }
                    2131951756 -> {
                        val user = activity.getStory()?.createdBy
                        if (user != null) {
                            // ViewModelProvider scoped to the activity returns the same
                            // BlockedUsersViewModel for the activity's lifetime. PairHolder(11,
                            // activity, user) is given to unblockUser as its callback.
                            val blockedUsersViewModel =
                                ViewModelProvider(activity)[BlockedUsersViewModel::class.java]
                            blockedUsersViewModel.unblockUser(
                                user,
                                app.callbacks.PairHolder(11, activity, user),
                            )
                        }
                    }
                    // This item and the next both refetch the story by id and differ only in the
                    // Boolean passed to fetchStoryById. Both do nothing when the story is null.
                    2131953062 -> {
                        val id = activity.getStory()?.id
                        if (id != null) {
                            activity.viewModel.fetchStoryById(id, true)
                        }
                    }
                    2131953080 -> {
                        val id = activity.getStory()?.id
                        if (id != null) {
                            activity.viewModel.fetchStoryById(id, false)
                        }
                    }
                    else -> return false
                }
                // Reached for all four handled ids, even when a null story meant nothing was done.
                return true
            }
            15 -> {
                val fragment = target as AdditionalInfoFragment
                // Only this one item id is handled; any other item returns false before a context
                // is needed.
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                // The dialog's title and message come from the same two string ids in every upload
                // step. Only the confirm listener is specific to this fragment.
                DialogUtils.showConfirmationDialog(
                    context,
                    context.getString(2131951732),
                    context.getString(2131953479),
                    confirmListener = DeferredProvider(20, fragment),
                )
                return true
            }
            16 -> {
                val fragment = target as LicensingUploadDetailsFragment
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                DialogUtils.showConfirmationDialog(
                    context,
                    context.getString(2131951732),
                    context.getString(2131953479),
                    confirmListener = DetailsFragmentAction(fragment, 1),
                )
                return true
            }
            17 -> {
                val fragment = target as UploadDetailsFragment
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                DialogUtils.showConfirmationDialog(
                    context,
                    context.getString(2131951732),
                    context.getString(2131953479),
                    confirmListener = FragmentActionFunction(fragment, 3),
                )
                return true
            }
            18 -> {
                val fragment = target as ExclusivityFragment
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                DialogUtils.showConfirmationDialog(
                    context,
                    context.getString(2131951732),
                    context.getString(2131953479),
                    confirmListener = DeferredProvider(25, fragment),
                )
                return true
            }
            20 -> {
                val fragment = target as LicensingBridgeFragment
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                DialogUtils.showConfirmationDialog(
                    context,
                    context.getString(2131951732),
                    context.getString(2131953479),
                    confirmListener = DeferredProvider(26, fragment),
                )
                return true
            }
            25 -> {
                val fragment = target as ReleaseFragment
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                DialogUtils.showConfirmationDialog(
                    context,
                    context.getString(2131951732),
                    context.getString(2131953479),
                    confirmListener = ReleaseFragmentAction(fragment, 2),
                )
                return true
            }
            else -> {
                // Here, a type without its own branch expects a SelectPhotosFragment. If the
                // fragment is detached, activity is null and nothing finishes, yet the click is
                // still reported as handled.
                val fragment = target as SelectPhotosFragment
                if (item.itemId != 2131362181) return false
                fragment.activity?.finishAfterTransition()
                return true
            }
        }
    }
}
