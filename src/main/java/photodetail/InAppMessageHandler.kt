/*
 * Builds the intents that open the full-screen photo viewer by class name, starts it for a result
 * with an optional shared-element transition, and reads the returned photo id and paging state.
 * Every start path goes through createFocusIntent and then startFocusView, which also writes the
 * request code into the intent. All extra keys use the viewer's class name as their prefix, so the
 * viewer must read exactly these strings.
 */
package photodetail

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.ixnoto.core.rest.RequestState
import java.io.Serializable

/**
 * Opens the photo full screen (com.ixnoto.viewer.photodetail.FocusViewActivity) and reads its
 * result. The intent names the activity by class name and uses the activity's own extra keys, so
 * the screens that open it do not need the activity class itself.
 */
object InAppMessageHandler {
    /**
     * Serves both as the target class name and as the prefix of every key below, so renaming the
     * viewer class breaks both.
     */
    private const val FOCUS_VIEW = "com.ixnoto.viewer.photodetail.FocusViewActivity"

    /**
     * createFocusIntent always writes this key, SHOULD_PAGINATE and EXTRA_SLIDESHOW; it writes the
     * state, source and photo list keys only when those values are present.
     */
    const val INITIAL_PHOTO_ID_KEY = "$FOCUS_VIEW.INITIAL_PHOTO_ID"
    /**
     * Carries the inline photos as a ParcelableArrayList.
     */
    const val PHOTO_LIST_KEY = "$FOCUS_VIEW.PHOTO_LIST"
    /**
     * Used in both directions: the request carries the paging state in, and getSavedState reads
     * the updated state back from the result.
     */
    const val REST_BINDER_KEY = "$FOCUS_VIEW.REST_BINDER"
    const val VIEW_SOURCE_KEY = "$FOCUS_VIEW.VIEW_SOURCE"
    const val SHOULD_PAGINATE_KEY = "$FOCUS_VIEW.SHOULD_PAGINATE"
    const val KEY_BACK_REQUEST_CODE = "$FOCUS_VIEW.KEY_BACK_REQUEST_CODE"
    /**
     * getPhotoId reads the result under this key and falls back to -1 when it is absent.
     */
    const val KEY_PHOTO_ID_RESULT = "$FOCUS_VIEW.KEY_PHOTO_ID_RESULT"

    /** The id of the photo shown last, in the result (KEY_PHOTO_ID_RESULT). */
    const val EXTRA_POSITION = KEY_PHOTO_ID_RESULT

    /**
     * True only through createFocusIntent's slideshow argument; every startFocusView path passes
     * false.
     */
    const val EXTRA_SLIDESHOW_KEY = "$FOCUS_VIEW.EXTRA_SLIDESHOW"
    /** Set by the deep links: whether the activity feed is opened under the full screen. */
    const val SHOW_ACTIVITY_KEY = "$FOCUS_VIEW.SHOW_ACTIVITY"

    /** Set in the extras of a premium photo that a member opens (PhotosFragment). */
    const val KEY_IS_PREMIUM = "$FOCUS_VIEW.KEY_IS_PREMIUM"

    /**
     * The full screen at [photoId]: of the pages that [state] loads, or of [photos] (when
     * [single], the given photos only, without paging). [view] is the shared element of the
     * opening transition; the result comes back under [requestCode].
     */
    @JvmStatic
    fun startFocusView(
        activity: Activity,
        view: View?,
        photoId: Int,
        state: RequestState?,
        source: Serializable?,
        single: Boolean,
        photos: List<Parcelable?>?,
        requestCode: Int,
    ) = startFocusView(activity, view, photoId, createFocusIntent(activity, photoId, state, source, single, photos, false), requestCode)

    /** Opens the full screen with [intent] (see [createFocusIntent]); [view] as in the other form. */
    @JvmStatic
    fun startFocusView(activity: Activity, view: View?, photoId: Int, intent: Intent, requestCode: Int) {
        // The request code also travels as an extra, in addition to startActivityForResult's own
        // code.
        intent.putExtra(KEY_BACK_REQUEST_CODE, requestCode)
        // With a view, the view becomes the shared element under its own transition name.
        val options = if (view?.transitionName != null) {
            ActivityOptions.makeSceneTransitionAnimation(activity, view, view.transitionName).toBundle()
        } else {
            // Null options give the default activity animation, which is used when there is no
            // view or the view has no transition name.
            null
        }
        activity.startActivityForResult(intent, requestCode, options)
    }

    /** The intent of the full screen at [photoId] (see [startFocusView]); [slideshow] starts it playing. */
    @JvmStatic
    fun createFocusIntent(
        activity: Context,
        photoId: Int,
        state: RequestState?,
        source: Serializable?,
        single: Boolean,
        photos: List<Parcelable?>?,
        slideshow: Boolean,
    ): Intent {
        // setClassName resolves the viewer inside this app's package; SHOULD_PAGINATE is the
        // inverse of single, so a single view shows only the given photos.
        val intent = Intent().setClassName(activity, FOCUS_VIEW)
            .putExtra(INITIAL_PHOTO_ID_KEY, photoId)
            .putExtra(SHOULD_PAGINATE_KEY, !single)
            .putExtra(EXTRA_SLIDESHOW_KEY, slideshow)
        // A missing state or source leaves its key out entirely instead of storing null.
        state?.let { intent.putExtra(REST_BINDER_KEY, it) }
        source?.let { intent.putExtra(VIEW_SOURCE_KEY, it) }
        // Null entries are dropped, so positions in the passed list may not match the extra; an
        // empty list still writes an empty extra.
        photos?.let { intent.putParcelableArrayListExtra(PHOTO_LIST_KEY, ArrayList(it.filterNotNull())) }
        return intent
    }

    /** [startFocusView] under the story screen's spelling; [flags] is not used. */
    @JvmStatic
    fun openFocusView(activity: Activity, view: View?, photoId: Int, state: RequestState?, source: Serializable?, single: Boolean, photos: List<Parcelable?>?, requestCode: Int, flags: Int) =
        startFocusView(activity, view, photoId, state, source, single, photos, requestCode)

    /** [startFocusView] under the names that the screens call it. */
    @JvmStatic
    fun start(activity: Activity, view: View?, photoId: Int, state: RequestState?, source: Serializable?, single: Boolean, photos: List<Parcelable?>?, requestCode: Int) =
        startFocusView(activity, view, photoId, state, source, single, photos, requestCode)

    /** [startFocusView]; [flags] is not used. */
    @JvmStatic
    fun launchFocusView(activity: Activity, view: View?, photoId: Int, state: RequestState?, source: Serializable?, single: Boolean, photos: List<Parcelable?>?, flags: Int, requestCode: Int) =
        startFocusView(activity, view, photoId, state, source, single, photos, requestCode)

    /** The id of the photo that the full screen showed last, or -1. */
    @JvmStatic
    fun getPhotoId(data: Intent?): Int = data?.getIntExtra(KEY_PHOTO_ID_RESULT, -1) ?: -1

    /** The paging state that the full screen returned, so the list can resume from it. */
    @JvmStatic
    fun getSavedState(data: Intent?): RequestState? = data?.getSerializableExtra(REST_BINDER_KEY) as RequestState?

    // The stats screen's followers carousel (app.stats.StatsActionHandler) opens a photo and a profile through these.

    /** Whether the full screen opens with the photo's details (its comments) shown. */
    const val OPEN_PHOTO_DETAILS_KEY = "$FOCUS_VIEW.OPEN_PHOTO_DETAILS"

    /**
     * The full screen of the photo [photoId] alone, seen from [source]; [openComments] opens it on the photo's
     * details. The full screen takes no search query: [searchQuery] is not used.
     */
    @JvmStatic
    fun startPhotoDetail(activity: Activity, photoId: Int, source: Serializable?, openComments: Boolean, searchQuery: String?) {
        // Always single, with no paging state, no photo list and no slideshow, so the viewer
        // starts from photoId alone.
        val intent = createFocusIntent(activity, photoId, null, source, true, null, false)
            .putExtra(OPEN_PHOTO_DETAILS_KEY, openComments)
        // Started without a request code, so no result comes back to the caller.
        activity.startActivity(intent)
    }

    /** The profile screen's arguments (ProfileFragment.makeArgs). */
    @JvmStatic
    fun buildArgs(userId: Int, username: String?, sharedAvatarName: String?, publishSuccessMsg: String?) =
        com.ixnoto.viewer.profile.ProfileFragment.makeArgs(userId, username, sharedAvatarName, publishSuccessMsg)
}
