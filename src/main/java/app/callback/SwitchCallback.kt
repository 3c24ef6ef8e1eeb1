/*
 * Runs one of several follow-up actions after an asynchronous step, choosing it by the integer
 * kind given at construction. Each branch casts receiver and capture to the types that branch
 * expects and treats input as the step's result. The branches fetch photos for the next lens,
 * build the most-liked section list, run Google sign-in, map sign-in errors, handle receipt
 * verification, show an onboarding image error, set an avatar bitmap, pick a discover cover photo,
 * post comment replies and handle feed load failures. Any kind with no branch returns Unit and
 * does nothing.
 */
package app.callback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleEmitter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import app.billing.BillingManager
import app.billing.BillingState
import com.ixnoto.core.graphql.type.AuthMode
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.PlayStoreReceipt
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.ixnoto.viewer.profile.views.CoverAvatarView
import com.google.gson.Gson
import app.comment.ui.ConsumerAdapter as CommentEventType
import app.comment.ui.PhotoCommentsViewModel
import app.core.AppGlobals
import app.core.ImageSize
import app.events.DetailItem
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.feed.images.ImageUtils
import app.feed.images.LoadCallback
import java.util.TreeMap
import kotlin.jvm.internal.Ref
import login.LoginState
import app.login.SignInViewModel
import app.login.StringMapTypeToken
import app.ui.messages.SnackbarMessage
import app.graphql.operations.ApiClient
import app.utils.parcel.ParcelUtils
import app.quasatix.StoryCommentsViewModel
import session.ServerErrorException
import session.SessionExpiredException
import app.home.tabs.LensFilterPresenter
import app.home.tabs.LensSectionType
import app.home.tabs.MostLikedItem
import app.home.tabs.PhotoQueryMapper
import app.home.tabs.RxFunctionAdapter

// One callback class whose behaviour is picked by [kind].
class SwitchCallback(@JvmField val kind: Int, @JvmField val receiver: Any?, @JvmField val capture: Any?) : Function1<Any?, Any?> {


    /**
     * Each branch casts its arguments unchecked, so a caller that pairs a kind with the wrong
     * receiver or capture type gets a ClassCastException here; every branch that returns nothing
     * else returns Unit.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            1 -> {
                val lensList = input as List<String?>
                val presenter = receiver as LensFilterPresenter
                val lensName = capture as Ref.ObjectRef<String?>
                
                // Copies the input before removing lenses, so the caller's list is not changed;
                // removeAll drops every occurrence of each lens already present in
                // presenter.loadedLenses.
                val remainingLenses = ArrayList<String?>(lensList)
                remainingLenses.removeAll(presenter.loadedLenses)
                
                 // When every lens is already loaded, this branch emits a single pair with an
                 // empty name and an empty photo list instead of making a request.
                 return if(!remainingLenses.isEmpty()) {
                    // Takes the first lens not yet loaded and stores it in the shared ref, so the
                    // mapper below reads the same name.
                    lensName.element = remainingLenses[0]

                    val apiClient = ApiClient.getInstance()
                    val currentUser = User.getCurrentUser()
                    // Holds eight entries, that is four key/value pairs; the likedBy value is null
                    // when there is no current user.
                    val params = arrayOf<Any?>("likedBy", currentUser?.id, "lens", lensName.element, "sort", "created_at", "rpp", 25)
                    // params holds alternating keys and values
                    val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
                    // The hard-coded bound 8 visits indices 0, 2, 4 and 6, with each value read at
                    // i + 1; adding a pair to params means raising this bound.
                    for (i in 0 until 8 step 2) {
                        val key = params[i]
                        if (key !is String) {
                            throw IllegalArgumentException("QueryMap keys only support the String type")
                        }
                        queryMap[key] = params[i + 1]
                    }
                    
                     // Each response is flat-mapped through the adapter, which is given a mapper
                     // holding the lens ref.
                     apiClient.fetchRenviRio(queryMap).flatMap(RxFunctionAdapter(0, PhotoQueryMapper(lensName as Ref.ObjectRef<Any?>, 1)))
                } else {
                     Observable.just(Pair<String, ArrayList<Photo>>("", ArrayList()))
                 }
            }
            2 -> {
                val sections = input as List<Pair<String, List<Photo>>>
                val categoryName = receiver as Ref.ObjectRef<String?>
                val lensName = capture as Ref.ObjectRef<String?>
                
                val items = ArrayList<MostLikedItem>()
                
                // Every slot starts with an empty name and no photos, so a section missing from
                // the input is detected later by its empty name.
                var cameraSection = Pair<String, List<Photo>>("", listOf())
                var lensSection = Pair<String, List<Photo>>("", listOf())
                var categorySection = Pair<String, List<Photo>>("", listOf())
                var gallerySection = Pair<String, List<Photo>>("", listOf())
                
                for (section in sections) {
                    // Branches are tried in order: the galleries key first, then the category
                    // name, then the lens name. If category and lens hold the same name, category
                    // wins, and any other name overwrites cameraSection, so the last such section
                    // wins. For example, with lens "50mm" and category "Portrait", the input
                    // ["Canon", "50mm", "Portrait"] gives camera Canon, lens 50mm and category
                    // Portrait.
                    when (section.first) {
                        "recommendedGalleries" -> gallerySection = section
                        categoryName.element -> categorySection = section
                        lensName.element -> lensSection = section
                        else -> cameraSection = section
                    }
                }
                
                // Passes when at least one of the two has a name and at least one has photos, not
                // necessarily the same one. Both pairs are added in camera-then-lens order, even
                // when one is still the empty default.
                if ((cameraSection.first.isNotEmpty() || lensSection.first.isNotEmpty()) &&
                    (cameraSection.second.isNotEmpty() || lensSection.second.isNotEmpty()))
                {
                    items.add(MostLikedItem(LensSectionType.CAMERA_AND_LENS, arrayOf(cameraSection, lensSection).toList()))
                }
                
                // A category with a name is added even when its photo list is empty.
                if (categorySection.first.isNotEmpty()) {
                    items.add(MostLikedItem(LensSectionType.CATEGORY, listOf(categorySection)))
                }
                
                // Galleries need both a name and photos.
                if (gallerySection.first.isNotEmpty() && gallerySection.second.isNotEmpty()) {
                    items.add(MostLikedItem(LensSectionType.RECOMMENDED_GALLERIES, listOf(gallerySection)))
                }
                
                // Items come out in a fixed order: camera and lens, then category, then galleries.
                return items
            }
            3 -> {
                val token = input as String
                val viewModel = receiver as SignInViewModel
                val email = capture as String
                
                // The flag is set before either login call starts.
                viewModel.awaitingSignIn = true
                // The Google token is sent as the password, with a fixed username value.
                val authParams = hashMapOf<String, String>("x_auth_username" to "from_google", "x_auth_password" to token)
                viewModel.authParams = authParams
                
                // In auth-mode sign-in the token and email go in a query map. Otherwise the email
                // is added to the params map, and only on this path.
                if (viewModel.useAuthMode) {
                    viewModel.loginWithAuthMode(QueryMap("auth_mode", AuthMode.GOOGLE_OAUTH2, "auth_token", token, "email", email))
                } else {
                    authParams["email"] = email
                    viewModel.loginWithParams(viewModel.authParams)
                }
                
                return Unit
            }
            4 -> {
                // A null error is not recorded but still reaches the state handling below.
                val error = input as Throwable?
                val viewModel = receiver as SignInViewModel
                val authParams = capture as Map<String, String>
                
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                
                if (error is SessionExpiredException) {
                    // Retries through email login with the stored username; the !! throws if the
                    // captured map has no such key.
                    viewModel.loginWithEmail(authParams["x_auth_username"]!!)
                } else {
                    // With auth mode on, every error other than session expiry gets the same
                    // Google failure message and error state, whatever its type.
                    if (viewModel.useAuthMode) {
                        viewModel.messageEvent.setValue(SnackbarMessage(R.string.error_google_ogin_fail, 1))
                        viewModel.loginState.setValue(LoginState.LOGIN_ERROR)
                    } else if (error is ServerErrorException) {
                        val message = error.message
                        if(message != null && message.startsWith("http422")) {
                            // Drops the seven characters of the prefix and parses the rest as a
                            // string map into recoverPasswordParams. For example,
                            // http422{"email":"a@b"} gives {email=a@b}; malformed JSON makes Gson
                            // throw here.
                            val json = message.substring(7)
                            val type = StringMapTypeToken().type
                            viewModel.recoverPasswordParams = Gson().fromJson(json, type)
                            viewModel.loginState.setValue(LoginState.LOGIN_RECOVER_PASSWORD)
                        } else {
                            viewModel.loginState.setValue(LoginState.LOGIN_ERROR)
                            viewModel.messageEvent.setValue(SnackbarMessage(R.string.error_email_login_fail, 1))
                        }
                    } else {
                        // Other errors are split on connectivity: both paths set the error state,
                        // but the offline path shows the offline message instead of the login
                        // failure.
                        if (ParcelUtils.isNetworkAvailable()) {
                            viewModel.loginState.setValue(LoginState.LOGIN_ERROR)
                            viewModel.messageEvent.setValue(SnackbarMessage(R.string.error_email_login_fail, 1))
                        } else {
                            viewModel.loginState.setValue(LoginState.LOGIN_ERROR)
                            viewModel.messageEvent.setValue(SnackbarMessage(R.string.error_offline, 1))
                        }
                    }
                }
                
                return Unit
            }
            6 -> {
                val receipt = input as PlayStoreReceipt
                val billingManager = receiver as BillingManager
                val purchaseToken = capture as String
                
                if (receipt.isVerified) {
                    // postValue lets the state be posted from a background thread.
                    billingManager.stateData.postValue(BillingState.VERIFIED)
                    val disposable = ApiClient.getInstance().refreshMembership()
                    // The refresh subscription is kept in the manager's disposables so it can be
                    // disposed with the others.
                    billingManager.disposables.add(disposable)
                } else {
                    billingManager.stateData.postValue(BillingState.ERROR)
                    try {
                        // Sets the purchase token as the crash reporter user id, so the error
                        // logged below is tied to it.
                        FirebaseCrashlytics.getInstance().setUserId(purchaseToken)
                    } catch (e: IllegalArgumentException) {
                        val context = AppGlobals.getContext()
                        // rethrow only in debuggable builds
                        if (context != null && (context.applicationInfo.flags and 2) != 0) {
                            throw e
                        }
                    }
                    // Runs after the try even when setUserId threw and the exception was
                    // swallowed; the message includes the receipt's error code.
                    AppGlobals.logError(Throwable("Failed to verify membership with errorCode: ${receipt.errorCode}"))
                }
                return Unit
            }
            9 -> {
                val progressDialog = receiver as ProgressDialog
                val fragment = capture as OnboardingWelcomeFragment
                // The dialog is dismissed before the message is shown. The cast throws if the
                // fragment has no activity or its activity is of a different type.
                progressDialog.dismiss()
                (fragment.getActivity() as NewOnboardingActivity).showMessage(R.string.error_invalid_image_title, -1, null, 0)
                return Unit
            }
            10 -> {
                val bitmap = input as Bitmap?
                val imageView = receiver as ImageView
                val avatarView = capture as CoverAvatarView
                // A null bitmap clears the image.
                imageView.setImageBitmap(bitmap)
                // The overlays are refreshed only after the new image is in place.
                avatarView.updateEditOverlays()
                return Unit
            }
            12 -> {
                val result = input as PhotosResult
                val subscriber = receiver as SingleEmitter<*>
                val discoverItem = capture as DiscoverItemV2
                val items = result.items
                
                // The first photo in the result becomes the cover. An empty result fails the
                // Single with the item's id and title in the message.
                if (items.isNotEmpty()) {
                    (subscriber as SingleEmitter<Photo>).onSuccess(items[0])
                } else {
                    (subscriber as SingleEmitter<Photo>).onError(Throwable("Failed to get cover URL for discover item - ${discoverItem.id}, ${discoverItem.title}"))
                }
                
                return Unit
            }
            16 -> {
                val comment = input as Comment
                val viewModel = receiver as StoryCommentsViewModel
                val parentComment = capture as Comment
                
                // Tracking runs before the reply event is posted.
                StoryCommentsViewModel.trackCommentEvent()
                viewModel.commentEvents.setValue(DetailItem(CommentEventType.NEW_REPLY_COMMENT, parentComment, comment))
                
                return Unit
            }
            17 -> {
                val error = input as Throwable?
                val followingProfile = receiver as FollowingProfile
                val callback = capture as LoadCallback?
                
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                
                // The feed store entry is updated with false before the optional callback is told
                // about the error.
                FeedStore.getInstance().updateItem(followingProfile, false)
                
                if (callback != null) {
                    callback.onError()
                }
                
                return Unit
            }
            18 -> {
                // Unlike kinds 17 and 19, this branch casts to a non-null Throwable, so a null
                // input throws here.
                val error = input as Throwable
                val photo = receiver as Photo
                val callback = capture as LoadCallback?
                
                FirebaseCrashlytics.getInstance().recordException(error)
                // Same sequence as kind 17: record the error, update the store with false, then
                // notify the optional callback.
                FeedStore.getInstance().updateItem(photo, false)
                
                if (callback != null) {
                    callback.onError()
                }
                
                return Unit
            }
            19 -> {
                val error = input as Throwable?
                val dataItem = receiver as Identifiable
                val callback = capture as LoadCallback?
                
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                
                // Works on any Identifiable, so it covers items that are not profiles or photos.
                FeedStore.getInstance().updateItem(dataItem, false)
                
                if (callback != null) {
                    callback.onError()
                }
                
                return Unit
            }
            20 -> {
                val comment = input as Comment
                val viewModel = receiver as PhotoCommentsViewModel
                val parentComment = capture as Comment
                
                PhotoCommentsViewModel.logCommentEvent()
                // Posts the same reply event shape as kind 16, but through this view model's
                // responseState.
                viewModel.responseState.value = (DetailItem(CommentEventType.NEW_REPLY_COMMENT, parentComment, comment))
                
                return Unit
            }
            // Kinds 0, 5, 11, 13-15, 21, 22 and the email update (the old else) were taken out:
            // nothing builds them (their screens have listeners of their own).
            else -> return Unit
        }
    }
}
