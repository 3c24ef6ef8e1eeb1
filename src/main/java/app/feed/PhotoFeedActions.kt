/*
 * Handles photo card callbacks by forwarding to the delegate, starting screens or dialogs, or
 * running network requests. Each request is subscribed on Schedulers.io() and observed on the main
 * thread, so success and error handlers may touch views and the dialog object. Its subscription is
 * added to delegate.dialog's disposables, so it is cleared along with them. Several requests first
 * turn an alternating key/value array into a TreeMap ordered by NaturalOrderComparator. When
 * delegate.dialog is null, the request-making callbacks return without doing anything.
 */
package app.feed

import android.view.View
import app.feed.images.ShareSheetHelper
import app.feed.images.togglePhotoLike
import app.focusview.PhotoActionType
import app.foryou.listeners.PhotoCardListener
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.RestUtils
import comments.CommentNavigator
import dialogs.AlertDialogHelper
import galleries.ActivityIntentFactory
import java.util.TreeMap
import photodetail.InAppMessageHandler
import report.ViewFinder
import di.ServiceLocator
import analytics.FeedSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PhotoFeedActions(val delegate: UserActionsDelegate) : PhotoCardListener {
  override fun onUserClick(user: User) {
    delegate.openMessenger(user)
  }

  override fun onUserMenuClick(
    user: User,
    view: View,
  ) {
    delegate.openProfile(view, user)
  }

  override fun onPhotoLike(
    view: View,
    photo: Photo,
  ) {
    val vm = delegate.dialog ?: return

    // Query parameters are given as alternating keys and values.
    val keysAndValues = arrayOf<Any>("photoId", photo.getId(), "rpp", 2)
    // The loop reads pairs at indices 0 and 2 of the four-element array, giving the map photoId to
    // the photo's id and rpp to 2.
    val params = TreeMap<String, Any>(NaturalOrderComparator())
    for (index in keysAndValues.indices step 2) {
      val key = keysAndValues[index]
      // A key that is not a String throws before any request is made; every key here is a literal
      // String.
      if (key !is String) {
        throw IllegalArgumentException("QueryMap keys only support the String type")
      }
      params[key] = keysAndValues[index + 1]
    }

    val source =
      ApiClient.instance().fetchPhotos(params)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
          // The view is disabled while the request is in flight, and doOnTerminate re-enables it
          // after either success or error, so repeated taps cannot start overlapping requests.
          view.isEnabled = false
        }
        .doOnTerminate { view.isEnabled = true }

    // On success the photo's inAlbum flag is cleared; on error the flag is left unchanged and the
    // error is only logged.
    vm.disposables.add(
      source.subscribe(
        { photo.inAlbum = false },
        { Timber.d(it, "failed to dissociate") },
      ),
    )
  }

  override fun onUserFollow(user: User) {
    delegate.dialog?.toggleBlock(user)
  }

  override fun onPhotoOpenFocus(
    view: View,
    photo: Photo,
  ) {
    // The focus view receives a one-photo list; the snapshot argument is null when apiService is
    // null.
    InAppMessageHandler.startFocusView(
      delegate.fragment.requireActivity(),
      view,
      photo.getId(),
      delegate.apiService?.snapshot(),
      delegate.eventListener,
      true,
      listOf(photo),
      delegate.tabType,
    )
  }

  override fun onPhotoViewed(
    view: View,
    photo: Photo,
  ) {
    val vm = delegate.dialog ?: return

    // The disposable returned by togglePhotoLike is tracked in vm.disposables below, so it is
    // disposed together with the dialog object's other work.
    val subscription =
      togglePhotoLike(view, photo, FeedSource.ForYou, vm.viewState.value as FragmentRunnable, true)

    vm.disposables.add(subscription)
  }

  override fun onPhotoReport(photo: Photo) {
    ViewFinder.createReportDialog(photo.userId, photo.getId())
      .show(delegate.fragment.requireActivity().supportFragmentManager, null)
  }

  override fun onPhotoAddToGallery(photo: Photo) {
    val context = delegate.fragment.requireContext()
    ActivityIntentFactory.startActivity(context, ActivityIntentFactory.createIntent(photo.getId()))
  }

  override fun onPhotoEdit(photo: Photo) {
    val activity = delegate.fragment.requireActivity()
    val intent = AlertDialogHelper.createEditIntent(delegate.fragment.requireActivity(), photo.getId())
    AlertDialogHelper.startActivityForResult(activity, intent, 100)
  }

  override fun onPhotoShare(photo: Photo) {
    // When the photo has no URL for this size, no share sheet is shown.
    photo.getImageUrlForSize(26)?.let {
      val sheet =
        ShareSheetHelper.createShareSheet(
          photo.getId(),
          "photo",
          it,
        )
      sheet.show(delegate.fragment.requireActivity().supportFragmentManager, null)
    }
  }

  override fun onPhotoAuthorClick(photo: Photo) {
    // A photo with no user does nothing; no view is passed to toggleFollow.
    photo.user?.let { delegate.toggleFollow(null, it) }
  }

  override fun onPhotoComment(photo: Photo) {
    val context = delegate.fragment.requireContext()
    CommentNavigator.startActivity(context, CommentNavigator.createArgs(photo, true))
  }

  override fun onPhotoSetAsCover(photo: Photo) {
    // An invalid cover photo never reaches the network; an alert with a single positive button is
    // shown instead.
    if (photo.isValidCoverPhoto) {
      val vm = delegate.dialog ?: return
      val source = RestUtils.getInstance().setCoverPhoto(photo.userId, photo.getId())

      vm.disposables.add(
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe { vm.onSetCoverPhotoStarted() }
          .subscribe(
            {
              vm.onCoverPhotoSet()
            },
            { vm.onSetCoverPhotoFailed() },
          ),
      )
    } else {
      MaterialAlertDialogBuilder(delegate.fragment.requireContext(), 0)
        .setMessage(2131952334)
        .setPositiveButton(2131952843, null)
        .create().show()
    }
  }

  override fun onPhotoDelete(photo: Photo) {
    photo.apply {
      // Only photos with licensing set ask the dialog for confirmation.
      val requireDeleteConfirmation = this.licensing != null
      // Each of the two callbacks deletes with its own PhotoActionType; when delegate.disposables
      // is null, choosing either does nothing.
      AlertDialogHelper.showDeleteDialog(
        delegate.fragment.requireContext(),
        requireDeleteConfirmation,
        { _, _ ->
          delegate.disposables?.deletePhoto(this, PhotoActionType.DELETE_PROFILE_PHOTO, false)
        },
        { _, _ ->
          delegate.disposables?.deletePhoto(
            this,
            PhotoActionType.DELETE_BOTH_PHOTOS,
            false,
          )
        },
      )
    }
  }

  override fun onPhotoRemoveConfirm(
    photo: Photo,
    profileOnly: Boolean,
  ) {
    val context = delegate.fragment.requireContext()

    // profileOnly selects both the title and the message resource, so the two texts always match
    // the kind of removal.
    val title =
      context.getString(
        if (profileOnly) {
          2131951698
        } else {
          2131953076
        },
      )

    val message =
      context.getString(
        when (profileOnly) {
          true -> 2131951733
          false -> 2131951736
        },
      )

    // The dialog object is read only when the user confirms, so if it has become null by then, no
    // request is sent.
    AlertDialogHelper.showConfirmDialog(context, title, message, onPositiveButtonClick = {
      val vm = delegate.dialog
      if (vm != null) {
        val photoId = photo.id
        // Without a current user, the request is sent with userId -1.
        val userId = User.getCurrentUser()?.id ?: -1

        // Query parameters are given as alternating keys and values.
        val keysAndValues = arrayOf<Any>("photoId", photoId, "userId", userId)
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        for (index in keysAndValues.indices step 2) {
          val key = keysAndValues[index]
          if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
          }
          params[key] = keysAndValues[index + 1]
        }

        // profileOnly true calls removePhotoFromProfile on ApiClient.instance(); false calls
        // removePhoto on the client from ServiceLocator.
        val request =
          when (profileOnly) {
            true -> ApiClient.instance().removePhotoFromProfile(params)
            false -> ServiceLocator.getApiClient().removePhoto(params)
          }

        vm.disposables.add(
          request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
              // photoId was captured before the request, so the success handler reports the same
              // id and profileOnly value that were sent.
              vm.onPhotoRemoved(photoId, profileOnly)
            },
            {
              vm.onRemoveFailed()
            },
          ),
        )
      }
    }, iconRes = 2131231222)
  }
}
