package com.ixnoto.viewer.settings.offline

import D8.o_2
import H8.f_2
import P8.a0_2
import Z.j_2
import a6.a_2
import a6.d_2
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.core.widget.NestedScrollView
import app.graphql.operations.ApiClient
import apirequests.RequestFactory
import app.session.AccessToken
import auth.AuthManager
import auth.EmitterObserver
import blockedusers.BlockedUsersViewModel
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
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.E_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.z_2
import app.deactivate.DeactivateAccountViewModel
import app.deactivate.LoadState
import dialogs.DialogUtils
import googleauth.GoogleTokenProvider
import googlesignin.GoogleSignInHelper
import app.dispatch.ActionHandler
import app.gallery.DeferredProvider
import n6.g_2
import navigation.ActivityIntentFactory
import app.callbacks.CallbackAdapter
import app.dispatch4.I0_2
import app.dispatch4.f1_2
import passwordreset.PasswordResetState
import passwordreset.PasswordResetViewModel
import photocovers.PhotoCoverClickListener
import app.photos2.PhotoSelectionListener
import app.photo.view.PhotoGridItemView
import app.upload.release.ReleaseFragmentAction
import report.ReportContentType
import uploaddetails.DetailsFragmentAction
import app.upload2.FragmentActionFunction
import users.UserRepository
import utils.AppUtils
import x0.c0_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * Dispatches listener calls to a single target object, choosing the behaviour by [type].
 */
class DispatchingCallback(
    @JvmField val type: Int,
    @JvmField val target: Any?,
) : f_2<Any?>, o_2, d_2, a_2,
    OnCompleteListener<Any?>, g_2, I0_2, f1_2,
    PhotoCoverClickListener, j_2, PhotoSelectionListener {

    /**
     * This constructor always uses type 26 and ignores its second argument.
     */
    constructor(target: A0.c_2, unused: c0_2) : this(26, target)

    override fun onPhotoCoverClick(view: PhotoCoverViewV2?, photo: Photo) {
        val fragment = target as PhotosFragmentV2
        val user = photo.user
        // Photos with no user, or whose user is banned or deleted, do not open the focus view.
        if (user != null && !user.isBannedOrDeleted) {
            fragment.openFocusViewActivity(photo.id, view)
        }
    }

    /**
     * Types 0, 19 and 22 have their own branch; every other type is treated as a
     * PasswordResetViewModel target, and a target of any other class fails the cast.
     */
    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val viewModel = target as OfflineViewingViewModel
                viewModel.loadStorageStats()
            }
            19 -> {
                (target as DeactivateAccountViewModel).loadingState.j(LoadState.SUCCESSFULLY_DELETED)
            }
            22 -> {
                val reportContentFragment = target as ReportContentFragment
                // Content types with no matching message show no toast, but the fragment is still
                // closed with l(false, false).
                val messageRes = when (reportContentFragment.contentType) {
                    ReportContentType.USER -> 2131953090
                    ReportContentType.PHOTO -> 2131953091
                    ReportContentType.COMMENT -> 2131953089
                    else -> null
                }
                if (messageRes != null) {
                    AppUtils.showToast(messageRes, 0)
                }
                reportContentFragment.l(false, false)
            }
            else -> {
                val viewModel = target as PasswordResetViewModel
                viewModel.state.j(PasswordResetState.EMAIL_SENT)
            }
        }
    }

    /**
     * Types 1, 8, 9 and 10 have their own branch; every other type takes the redirect lookup,
     * which expects a Uri target.
     */
    override fun d(emitter: a0_2) {
        when (type) {
            1 -> {
                val uploadService = target as UploadService
                val listener = ActionHandler(5, uploadService)
                val uploadResult = uploadService.uploadResult
                // Both uploadResult and photoUri must be set before this runs; either one being
                // null throws here.
                UploadRequestBuilder(uploadResult!!, listener)
                    .createCall(uploadService.photoUri!!)
                    .enqueue(CallbackAdapter(14, emitter))
            }
            8 -> {
                val signInHelper = target as GoogleSignInHelper
                try {
                    val account = signInHelper.account
                    emitter.c(GoogleTokenProvider.getToken(AppUtils.getContext(), account.e))
                } catch (e: Exception) {
                    emitter.b(e)
                }
                // This runs after both the success and the catch path, so after an error the
                // emitter also gets a completion call.
                emitter.a()
            }
            9 -> {
                val authManager = target as AuthManager
                val observer = EmitterObserver(emitter)
                val client = authManager.apiClient as ApiClient
                RequestFactory.create(client, client.settings, false).Y(observer)
            }
            10 -> {
                val token = target as AccessToken
                (AuthManager.getInstance().tokenStore as TokenStore).save(token)
                // Double-checked creation: the unlocked check skips the lock once the instance
                // exists, and the check under the lock keeps two threads from each making one.
                if (UserRepository.instance == null) {
                    synchronized(UserRepository::class.java) {
                        if (UserRepository.instance == null) {
                            UserRepository.instance = UserRepository()
                        }
                    }
                }
                val repository = UserRepository.instance!!
                // The fetch is subscribed on Y8.e_2.c; its success and its error go to
                // RequestResultConsumer with modes 1 and 2.
                repository.fetchCurrentUser().subscribeOn(Y8.e_2.c)
                    .subscribe(RequestResultConsumer(emitter, 1), RequestResultConsumer(emitter, 2))
            }
            else -> {
                val url = target as Uri
                // Reads the redirect target without following it
                try {
                    // URL(...).openConnection() builds a connection without sending anything; the
                    // request goes out on the first header read below.
                    val connection = URL(url.toString()).openConnection() as HttpURLConnection
                    // Redirects must stay off, or HttpURLConnection would follow the redirect and
                    // there would be no Location header left to read.
                    connection.instanceFollowRedirects = false
                    // With no Location header, getHeaderField returns null, and Uri.parse is
                    // handed null.
                    emitter.c(Uri.parse(connection.getHeaderField("Location")))
                    // Completion is signalled only after a value has been emitted; on failure the
                    // emitter gets the error and is never completed.
                    emitter.a()
                } catch (e: Exception) {
                    emitter.b(e)
                }
            }
        }
    }

    override fun g(view: NestedScrollView?, scrollY: Int, oldScrollY: Int) {
        val fragment = target as ScrollableFragment
        // Nothing is recorded while tracking is off, so scrollY and isAtTop keep their last
        // tracked values.
        if (fragment.scrollTrackingEnabled) {
            fragment.scrollY = scrollY
            // isAtTop is true only at an offset of exactly 0.
            fragment.isAtTop = scrollY == 0
            // The second argument is the change since the last event; for example, going from 120
            // to 80 passes 80 and -40.
            fragment.scrollListener?.onScroll(scrollY, scrollY - oldScrollY, fragment)
        }
    }

    override fun onPhotoSelected(view: PhotoGridItemView?, photo: Photo) {
        val fragment = target as PhotosFragment
        val user = photo.user
        // Photos with no user, or whose user is banned or deleted, do not open the focus view.
        if (user != null && !user.isBannedOrDeleted) {
            fragment.openFocusViewActivity(photo.id, view)
        }
    }

    @Throws(IOException::class)
    override fun o(task: Task<*>): Any? {
        // Types 3 and 6 have their own branch; any other type counts down a CountDownLatch target
        // and returns null.
        when (type) {
            3 -> {
                val bundle = task.k() as Bundle?
                if (bundle != null) {
                    val string = bundle.getString("registration_id")
                    if (string != null) return string
                    // A non-null "unregistered" value is returned the same way as a registration
                    // id, so a caller gets a string in both cases.
                    val str2 = bundle.getString("unregistered")
                    if (str2 != null) return str2
                    val string2 = bundle.getString("error")
                    // The "RST" error code is reported as INSTANCE_ID_RESET rather than as the raw
                    // code.
                    if ("RST" == string2) throw IOException("INSTANCE_ID_RESET")
                    if (string2 != null) throw IOException(string2)
                    bundle.toString()
                    Throwable()
                    // A bundle with none of the three keys ends up here, as does a missing bundle
                    // below; both report SERVICE_NOT_AVAILABLE.
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
            6 -> {
                // Returns true only when the task succeeded, whether or not the report file could
                // be deleted; a failed task returns false.
                if (task.n()) {
                    val report = task.j() as d7.a_2
                    report.b
                    Log.isLoggable("FirebaseCrashlytics", 3)
                    val reportFile = report.c
                    // A failed delete is not an error here; the result is true either way.
                    if (reportFile.delete()) {
                        reportFile.path
                        Log.isLoggable("FirebaseCrashlytics", 3)
                    } else {
                        reportFile.path
                    }
                    return true
                }
                task.i()
                return false
            }
            else -> {
                (target as CountDownLatch).countDown()
                return null
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Type 4 calls into an E_2 target; any other type cancels a ScheduledFuture target without
        // interrupting it if it is already running.
        when (type) {
            4 -> (target as E_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            12 -> {
                val activity = target as QuasaTixDetailActivity
                when (item.itemId) {
                    // When the story or its photo list is null, nothing opens, but the click is
                    // still reported as handled.
                    2131951699 -> {
                        val photos = activity.getStory()?.photosInStory
                        if (photos != null) {
                            // The ids are taken in story order and passed to the gallery screen as
                            // an int array.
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
                            val blockedUsersViewModel =
                                activity.blockedUsersViewModelLazy.value as BlockedUsersViewModel
                            blockedUsersViewModel.unblockUser(
                                user,
                                com.google.android.gms.internal.auth.i(11, activity, user),
                            )
                        }
                    }
                    2131953062 -> {
                        val id = activity.getStory()?.id
                        if (id != null) {
                            // The two refresh items call the same fetch and differ only in the
                            // boolean flag.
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
                return true
            }
            15 -> {
                val fragment = target as AdditionalInfoFragment
                // Only this one menu id is handled; any other item returns false so the click can
                // be handled elsewhere.
                if (item.itemId != 2131362181) return false
                val context = fragment.requireContext()
                // The action runs only through confirmListener, after the user confirms the
                // dialog.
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
                val fragment = target as SelectPhotosFragment
                // Unlike the other upload screens, this one finishes the activity at once, with no
                // confirmation dialog.
                if (item.itemId != 2131362181) return false
                fragment.activity?.finishAfterTransition()
                return true
            }
        }
    }

    override fun onSuccess(result: Any?) {
        // The target must be a FirebaseMessaging instance, and the result must be a z_2 or null.
        FirebaseMessaging.h(target as FirebaseMessaging, result as z_2?)
    }
}
