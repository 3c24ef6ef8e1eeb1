/*
 * Loads the signed-in user into observable fields when created, then lets the screen save text
 * edits and upload an avatar or cover image. Each request does its work on the io scheduler,
 * delivers results on the main thread, and is held in disposables until onCleared. Results and
 * errors go through ProfileResultHandler, and its numeric type picks the case. Type 5 fills the
 * fields from a loaded user and 0 clears them when the fetch fails. Types 1 and 2 settle a save,
 * and 3 and 4 reset the cover or avatar uri after a failed upload.
 */
package app.callbacks2

import android.net.Uri
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.core.AppGlobals
import app.feed.images.UploadFiles
import app.graphql.operations.ApiClient
import app.graphql.operations.FunctionAdapter2
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import app.viewer.callbacks.AppLiveData
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.ImageUploadFunction
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestManager
import java.util.TreeMap

class ProfileEditViewModel : ViewModel() {

	/**
	 * Set to LOADED once the initial fetch delivers a user, or to FAILED if the fetch errors.
	 */
	val status = AppLiveData<SaveResult>()

	val updateStatus = AppLiveData<SaveResult>()

	/**
	 * Reset to Uri.EMPTY when an avatar upload fails.
	 */
	val avatarUri = AppLiveData<Uri?>()

	/**
	 * Reset to Uri.EMPTY when a cover upload fails.
	 */
	val coverUri = AppLiveData<Uri?>()

	val user = AppLiveData<User>()

	/**
	 * The text fields get the loaded user's values, with null turned into an empty string, and all
	 * of them are emptied if the fetch fails.
	 */
	val displayName = AppLiveData<String>()

	val firstname = AppLiveData<String>()

	val lastname = AppLiveData<String>()

	val about = AppLiveData<String>()

	val city = AppLiveData<String>()

	val country = AppLiveData<String>()

	/**
	 * The contact fields come from the user's contacts map and stay null when that map or its key
	 * is absent.
	 */
	val facebookPage = AppLiveData<String?>()

	val twitter = AppLiveData<String?>()

	val website = AppLiveData<String?>()

	/**
	 * Holds every request subscription so onCleared can dispose of them together.
	 */
	val disposables = CompositeDisposable()

	init {

		val getInstance = ApiClient.getInstance()
		// The !! throws a NullPointerException if no user is signed in, and the save and upload
		// methods do the same.
		val currentUser = User.getCurrentUser()
		// query map keys have to be strings
		val queryArgs = arrayOf<Any?>("userId", currentUser!!.id)
		// Builds a one-entry sorted map from userId to the current user's id, which is the fetch
		// query.
		val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
		val key = queryArgs[0]
		val value = queryArgs[1]
		if (key !is String) {
			throw IllegalArgumentException("QueryMap keys only support the String type")
		}
		queryMap[key] = value
		// On success the user passes through RxCallbackAdapter.accept to handler type 5, and the
		// error path hands handler type 0 to FunctionAdapter2.
		disposables.add(
				getInstance.fetchUser(queryMap)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(RxCallbackAdapter(3, ProfileResultHandler(this, 5)), FunctionAdapter2(26, ProfileResultHandler(this, 0)))
		)
	}

	override fun onCleared() {
		// Disposing pending requests keeps their callbacks from writing to this ViewModel after it
		// is gone.
		disposables.clear()
	}

	/**
	 * Copies the picked image into a fresh upload file, then uploads that copy with
	 * ImageUploadFunction kind 1. Success goes to ImageUriInvoker mode 0, and failure goes to
	 * handler type 3, which sets coverUri to Uri.EMPTY.
	 */
	fun uploadCover(imageUri: Uri) {
		val restManager = RestManager.getInstance()
		val userId = User.getCurrentUser()!!.getId()
		// The upload result is an RxJava 2 type, so it is bridged into an RxJava 3 Observable
		// through its Flowable, a Reactive Streams Publisher, with every item buffered.
		disposables.add(
				UploadFiles.copyUriToFileAsync(imageUri, UploadFiles.createUploadFile(AppGlobals.getContext()), AppGlobals.getContext())
						.flatMap { uri -> Observable.fromPublisher(ImageUploadFunction(restManager, userId, 1).invoke(uri)!!.toFlowable(BackpressureStrategy.BUFFER)) }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ result -> ImageUriInvoker(this, imageUri, 0).invoke(result) }, RxCallbackAdapter(0, ProfileResultHandler(this, 3)))
		)
	}

	/** Saves the edited fields of the signed-in user; updateStatus tells UPDATED or FAILED. */
	fun saveProfile(firstname: String, lastname: String, about: String, city: String, country: String) {
		// The map step below replaces the server reply with a copy of these parameters, so handler
		// type 1 updates the cached current user with exactly the values sent.
		val params = QueryMap("userId", User.getCurrentUser()!!.id, "firstname", firstname, "lastname", lastname, "about", about, "city", city, "country", country)
		disposables.add(
				Observable.fromPublisher(ApiClient.getInstance().updateUser(params).toFlowable(BackpressureStrategy.BUFFER))
						.map { HashMap<String, Any?>(params.params) }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(RxCallbackAdapter(0, ProfileResultHandler(this, 1)), RxCallbackAdapter(0, ProfileResultHandler(this, 2)))
		)
	}

	/** Uploads [imageUri] as the signed-in user's avatar (ImageUploadFunction kind 0). */
	fun uploadImage(imageUri: Uri) {
		val restManager = RestManager.getInstance()
		val userId = User.getCurrentUser()!!.getId()
		// Same flow as uploadCover, except success goes to ImageUriInvoker mode 1 and failure goes
		// to handler type 4, which empties avatarUri.
		disposables.add(
				UploadFiles.copyUriToFileAsync(imageUri, UploadFiles.createUploadFile(AppGlobals.getContext()), AppGlobals.getContext())
						.flatMap { uri -> Observable.fromPublisher(ImageUploadFunction(restManager, userId, 0).invoke(uri)!!.toFlowable(BackpressureStrategy.BUFFER)) }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ result -> ImageUriInvoker(this, imageUri, 1).invoke(result) }, RxCallbackAdapter(0, ProfileResultHandler(this, 4)))
		)
	}
}
