/*
 * Loads a single quest and submits photos to it, publishing each request's progress as loading,
 * success or error RestResults through two LiveValues. Loading starts in the constructor, so the
 * quest LiveValue already holds a loading result when the screen first observes it. Results are
 * observed on the Android main thread before they are set on the LiveValues. Like and follow
 * toggles go through PhotoActions, and their disposables are added to a shared
 * CompositeDisposable.
 */
package com.ixnoto.viewer.quests

import android.arch.lifecycle.ViewModel
import android.view.View
import com.crashlytics.android.Crashlytics
import com.ixnoto.core.utils.PhotoActions
import com.ixnoto.sdk.models.Photo
import com.ixnoto.sdk.models.PhotoUploadResult
import com.ixnoto.sdk.models.Quest
import com.ixnoto.sdk.rest.QueryParams
import com.ixnoto.sdk.rest.RestManager
import com.ixnoto.sdk.rest.RestResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import shared.lib.http.HttpErrors
import shared.lib.livedata.LiveValue

/**
 * questId is fixed for the model's lifetime, and every request made here uses it.
 */
class QuestDetailsViewModel(private val questId: Int) : ViewModel() {

    private val questLiveData: LiveValue<RestResult<Quest>> = LiveValue()
    private val photoUploadLiveData: LiveValue<RestResult<PhotoUploadResult>> = LiveValue()
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        loadQuest()
    }

    fun uploadPhoto(photoId: Int) {
        // A photoId of -1 is ignored: nothing is posted and no request is sent.
        if (photoId == -1) {
            return
        }

        // Loading is set before the request so observers can show progress right away; both
        // outcomes later replace it.
        photoUploadLiveData.setValue(RestResult.loading(null))
        RestManager.getInstance()
                .submitQuestPhoto(questId, QueryParams("photo_id", photoId))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { photoUploadLiveData.setValue(RestResult.success(null)) },
                        {
                            Crashlytics.logException(it)
                            // The error result carries no code, unlike quest loading, so observers
                            // cannot tell failure causes apart.
                            photoUploadLiveData.setValue(RestResult.error(null))
                        }
                )
    }

    fun getPhotoUploadLiveData(): LiveValue<RestResult<PhotoUploadResult>> {
        return photoUploadLiveData
    }

    fun getQuestLiveData(): LiveValue<RestResult<Quest>> {
        return questLiveData
    }

    /**
     * Public so the screen can retry; each call posts loading again and starts a new request.
     */
    fun loadQuest() {
        questLiveData.setValue(RestResult.loading(null))
        RestManager.getInstance()
                .getQuest(questId, QueryParams("markdown", true))
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { questLiveData.setValue(RestResult.success(it.quest)) },
                        {
                            Crashlytics.logException(it)
                            // A 404 is passed as the error code so observers can tell a missing
                            // quest from other failures, which carry null.
                            if (HttpErrors.getStatusCode(it) == 404) {
                                questLiveData.setValue(RestResult.error(404))
                            } else {
                                questLiveData.setValue(RestResult.error(null))
                            }
                        }
                )
    }

    fun toggleFollow(photo: Photo?) {
        if (photo == null) {
            return
        }

        val user = photo.user
        // The callback receives the follow state read before the toggle.
        val disposable = PhotoActions.toggleFollow(photo, FollowCallback(user.isFollowing))

        disposables.c(disposable)
    }

    fun toggleLike(view: View, photo: Photo?) {
        if (photo == null) {
            return
        }

        // Read before toggleLike runs, so LikeCallback holds the like state from before the
        // action.
        val liked = photo.isLiked
        val disposable = PhotoActions.toggleLike(view, photo, LikeCallback(liked))

        disposables.c(disposable)
    }

    class LikeCallback(private val liked: Boolean) : PhotoActions.ActionCallback {
        override fun onSuccess() {
            // TODO : Change like button icon
        }

        override fun onError() {
            // TODO : Show error toast
        }
    }

    class FollowCallback(private val following: Boolean) : PhotoActions.ActionCallback {
        override fun onSuccess() {
            // TODO : Change follow button icon
        }

        override fun onError() {
            // TODO : Show error toast
        }
    }
}
