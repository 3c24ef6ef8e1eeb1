/*
 * Hosts the photo-upload flow as a stack of fragments that share one PhotoUploadViewModel2. There
 * are two entry points. In-app callers use createIntent, which starts on the photo picker with
 * licensing and quest flags. A share intent carrying EXTRA_STREAM is sent by onCreate straight to
 * the details step, after it checks that the file is a JPEG and the user is signed in. onCreate
 * rewrites the intent before calling super, because the base activity reads FRAGMENT_TYPE from it.
 * onFragmentReady then starts a session on the details step, and showFragment pushes each later
 * step onto the back stack.
 */
package com.ixnoto.viewer.upload

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.graphql.operations.ApiClient
import app.core.BaseApplication
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.core.models.PhotoItem
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.login.LoginSignupActivity
import com.ixnoto.viewer.upload.details.UploadDetailsFragment
import common.InsetsListener as WindowInsetsHandler
import app.session.auth.AuthSession
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import com.ixnoto.core.models.User
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosContainerFragment
import app.upload.release.ConsumerAdapter
import com.ixnoto.viewer.upload.UploadViewModelLambda as ViewModelAction
import java.util.UUID

class UploadFlowActivity : HeadlessFragmentStackActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes. The flags and photos set in
     * onCreate are therefore kept across recreation.
     */
    val viewModel: PhotoUploadViewModel2 by viewModels()

    override fun onFragmentReady(fragment: Fragment, savedInstanceState: Bundle?) {

        // This holds the Class that createIntent put in, or the one onCreate substituted for a
        // shared file. A session is started only when the intent names the details fragment and
        // the ready fragment is that same class. The picker route never starts a session here.
        val fragmentType = getIntent().getSerializableExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE) as Class<*>?

        if (fragmentType != null
                && fragmentType.getSimpleName() == "UploadDetailsFragment"
                && fragmentType.getSimpleName() == fragment.javaClass.getSimpleName()) {

            // A fresh random UUID string is stored before each new session starts.
            viewModel.lastSeenAt = UUID.randomUUID().toString()
            (fragment as UploadDetailsFragment).startNewSession()

        }

    }

    /**
     * The details step opens its category and location pickers from this activity (the view
     * model's goTo...Selector), so their results are handed on to the step that is shown.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.onActivityResult(requestCode, resultCode, data)
    }

    fun showFragment(fragment: Fragment) {

        val fragmentManager = getSupportFragmentManager()
        val transaction = fragmentManager.beginTransaction()
        // The four animations are enter, exit, pop-enter and pop-exit. All are fades, so both
        // pushing a step and going back crossfade.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        transaction.replace(R.id.fragment_container, fragment)
        // The back-stack entry makes Back return to the previous step instead of finishing the
        // activity.
        transaction.addToBackStack(null)
        transaction.commit()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val intent = getIntent()
        // Share intents carry the file as EXTRA_STREAM. For in-app launches this is null and the
        // whole block is skipped.
        val uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)

        if (uri != null) {

            // This must happen before super.onCreate so the base activity opens the details step.
            // The URI is also copied to KEY_URI, where the first-creation branch below picks it
            // up.
            getIntent().putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, UploadDetailsFragment::class.java)
            getIntent().putExtra(KEY_URI, uri)

            val cR = getContentResolver()

            val mimeType: String?
            val fileExt = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt)

            val fileType = mimeType ?: cR.getType(uri)

            // Only JPEG is accepted. Any other type, for example image/png, goes to the else
            // branch: an error toast, then finish.
            if (fileType != null && fileType.isNotEmpty() && (fileType == "image/jpeg" || fileType == "image/jpg")) {
                val isLoggedIn = (AuthSession.getInstance().tokenStore as TokenStore).retrieve()

                val username = User.getCurrentUser()?.username
                val authToken = isLoggedIn?.accessToken
                // The user counts as signed in only when a token is stored, the current username
                // is non-empty and the access token is non-empty.
                val isUsernameAndToken = isLoggedIn != null && username != null && !username.isEmpty() && authToken != null && !authToken.isEmpty()

                if (!isUsernameAndToken) {

                    BaseApplication.logException(Throwable("User not logged in before uploading"))

                    BaseApplication.showToast(R.string.you_must_be_logged_in_to_upload, Toast.LENGTH_LONG)
                    val activity = Intent(this, LoginSignupActivity::class.java)
                    activity.putExtra(LoginSignupActivity.EXTRA_TAB_INDEX, 0)
                    startActivity(activity)
                    // finish() does not stop this method, so super.onCreate and the rest of
                    // onCreate still run for this instance.
                    finish()
                } else {
                    // Progress is set to loading before the membership request. The first consumer
                    // receives the emitted result and the second receives the error.
                    viewModel.progressSubject.setValue(StateResult.loading(null))

                    val apiClient = ApiClient.getInstance()

                    val disposable = apiClient.getMembership()
                            .subscribe(ConsumerAdapter(10, ViewModelAction(viewModel, 3)),
                                    ConsumerAdapter(11, ViewModelAction(viewModel, 4)))
                    // The subscription is kept in the view model's disposables, so it is tied to
                    // the view model rather than to this activity instance.
                    viewModel.disposables.add(disposable)
                }
            } else {
                BaseApplication.logException(Throwable("Intent not supported - " + getIntent()))
                BaseApplication.showToast(R.string.error_unknown_file_type, Toast.LENGTH_LONG)
                finish()
            }
        }


        super.onCreate(savedInstanceState)

        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // The intent is read only on first creation. After a recreation the view model already
        // holds these values, and the photo is not added twice.
        if (savedInstanceState == null) {
            viewModel.isLicensing = getIntent().getBooleanExtra(KEY_LICENSING, false)
            viewModel.usePhotoIds = getIntent().getBooleanExtra(KEY_IS_UPDATE, false)
            // KEY_IS_QUEST is stored into isCancelled.
            viewModel.isCancelled = getIntent().getBooleanExtra(KEY_IS_QUEST, false)

            // -1 means no photo id was passed, so no placeholder is added.
            val photoId = getIntent().getIntExtra(KEY_PHOTO_ID, -1)
            val uri = IntentCompat.getParcelableExtra(getIntent(), KEY_URI, Uri::class.java)

            if (photoId != -1) {
                viewModel.addPlaceholderPhoto(photoId)
            }

            if (uri != null) {
                // The shared URI is wrapped in a PhotoItem whose other fields are zeros and an
                // empty string.
                viewModel.addPhotoItem(PhotoItem(0L, "", 0L, 0L, 0L, 0L, uri))
            }

            // shouldRefresh is cleared on first creation. On a later creation, if it has been set
            // true, the activity finishes at once.
            viewModel.shouldRefresh = false
        }

        if (viewModel.shouldRefresh) {
            finish()
        }

        val root = findViewById<View>(R.id.fragment_container)

        // Window insets for the fragment container are handled by the shared listener, constructed
        // with 20.
        ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsHandler(20))
    }

    companion object {

        @JvmField val KEY_LICENSING = "UploadFlowActivity.KEY_LICENSING"
        @JvmField val KEY_IS_UPDATE = "UploadFlowActivity.KEY_IS_UPDATE"
        @JvmField val KEY_IS_QUEST = "UploadFlowActivity.KEY_IS_QUEST"
        @JvmField val KEY_PHOTO_ID = "UploadFlowActivity.KEY_PHOTO_ID"
        @JvmField val KEY_URI = "UploadFlowActivity.KEY_URI"

        /** The main screen's request code for an upload; its result carries the form's message. */
        const val REQUEST_UPLOAD = 100

        /**
         * Opens the photo picker of the upload flow from [fragment]'s activity: a plain upload, or
         * with [isUpload] false the licensing flow; a quest upload picks one photo.
         */
        @JvmStatic
        fun selectUpload(fragment: Fragment, isUpload: Boolean, isQuest: Boolean) {
            val activity = fragment.activity ?: return
            // Note the inversion: isLicensing is passed as !isUpload. The result arrives in the
            // host activity's onActivityResult with REQUEST_UPLOAD, not in the fragment.
            activity.startActivityForResult(createIntent(activity, !isUpload, isQuest), REQUEST_UPLOAD)
        }

        /** Opens the upload flow for a quest: the result comes back to [fragment] (2012, or 2013 licensing). */
        @JvmStatic
        fun start(fragment: Fragment, isLicensing: Boolean, isQuest: Boolean) {
            // The result returns to the fragment itself, with request code 2013 for licensing and
            // 2012 otherwise.
            fragment.startActivityForResult(createIntent(fragment.requireContext(), isLicensing, isQuest), if (isLicensing) 2013 else 2012)
        }

        /**
         * Every intent built here starts on the photo picker. The quest flag reaches the picker
         * through FRAGMENT_ARGS and this activity through KEY_IS_QUEST.
         */
        @JvmStatic
        fun createIntent(context: android.content.Context, isLicensing: Boolean, isQuest: Boolean): Intent =
            Intent(context, UploadFlowActivity::class.java)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_TYPE, SelectPhotosContainerFragment::class.java)
                .putExtra(HeadlessFragmentStackActivity.FRAGMENT_ARGS, SelectPhotosContainerFragment.makeArgs(isQuest))
                .putExtra(KEY_LICENSING, isLicensing)
                .putExtra(KEY_IS_QUEST, isQuest)
    }
}
