/*
 * Wraps one target object behind several callback interfaces and uses the kind number to pick
 * which concrete type the target is cast to in each callback. A target that does not match its
 * kind fails with a ClassCastException at the cast. The Bundle constructor builds the kind-6 form,
 * whose read helpers all resolve keys through getRawString. The readers give null or false for
 * absent or malformed values instead of throwing.
 */
package app.dispatch

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixnoto.core.models.User
import com.ixnoto.viewer.quests.QuestDetailsFragment
import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.ixnoto.viewer.upload.UploadService
import app.core.InsetsHolder as IntentStarter
import app.core.ObserverCallback as SnackbarPresenter
import org.json.JSONArray
import org.json.JSONException
import app.ui.messages.SnackbarMessage as SnackbarData
import app.ui.messages.Snackbars as SnackbarFactory
import progress.ProgressListener
import app.stats.SessionStore as UserCardActions
import app.stats.ActivitiesAdapter as UserCardAdapter
import app.stats.SessionStore as UserCardCallbacks
import app.stats.SessionStore as UserCardHandler
import java.util.MissingFormatArgumentException

class ActionHandler(@JvmField val kind: Int, @JvmField val target: Any?) : IntentStarter,
    SnackbarPresenter, UserCardActions, ProgressListener {

    /**
     * Wraps a copy of the bundle, so keys the caller adds or removes later are not seen here.
     */
    constructor(bundle: Bundle) : this(6, Bundle(bundle))

    /**
     * The value "1" and any casing of "true" give true, while null, empty or other text gives
     * false.
     */
    fun readBoolean(key: String): Boolean {
        val value = getRawString(key)
        if ("1" == value) return true
        if (java.lang.Boolean.parseBoolean(value)) return true
        return false
    }

    /**
     * Missing, empty or non-numeric values give null, so "12" gives 12 and "12a" gives null.
     */
    fun readInteger(key: String): Int? {
        val value = getRawString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                stripPrefix(key)
                return null
            }
        }
        return null
    }

    /**
     * Missing or empty values give null, and so does text that is not a JSON array.
     */
    fun readJsonArray(key: String): JSONArray? {
        val value = getRawString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                stripPrefix(key)
                return null
            }
        }
        return null
    }

    /**
     * Tries the plain value first, then the string resource named by key_loc_key, formatted with
     * key_loc_args; for key "title" with title_loc_key "greet" and title_loc_args ["x"], the
     * result is getString of greet with "x".
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val direct = getRawString(key)
        if (!TextUtils.isEmpty(direct)) {
            return direct
        }
        val locKeyName = getRawString("${key}_loc_key")
        if (TextUtils.isEmpty(locKeyName)) {
            return null
        }
        // getIdentifier returns 0 when no string resource has that name in the package.
        val resId = resources.getIdentifier(locKeyName, "string", packageName)
        if (resId == 0) {
            stripPrefix("${key}_loc_key")
            return null
        }
        val jsonArray = readJsonArray("${key}_loc_args")
        // If there is no args array, or it is empty or not valid JSON, the resource is returned
        // unformatted.
        if (jsonArray == null) {
            return resources.getString(resId)
        }
        // optString turns non-string elements such as numbers into their text form.
        val args = Array(jsonArray.length()) { i -> jsonArray.optString(i) }
        // A format with more placeholders than there are args throws, and that case returns null.
        return try {
            resources.getString(resId, *args)
        } catch (e: MissingFormatArgumentException) {
            stripPrefix(key)
            args.contentToString()
            null
        }
    }

    // Falls back to the long "gcm.notification." form of a "gcm.n." key.
    fun getRawString(key: String): String? {
        // Needs a Bundle target; the short "gcm.n." key wins, and the long form is read only when
        // the short one is absent and the long one exists. Bundle.getString gives null for absent
        // keys.
        val bundle = target as Bundle
        var resolvedKey = key
        if (!bundle.containsKey(resolvedKey) && resolvedKey.startsWith("gcm.n.")) {
            val replaced = resolvedKey.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(replaced)) {
                resolvedKey = replaced
            }
        }
        return bundle.getString(resolvedKey)
    }

    /**
     * The copy keeps only "from" and keys starting with "google.c.a."; looping over the original
     * while removing from the copy avoids changing the set being iterated.
     */
    fun stripExtras(): Bundle {
        val original = target as Bundle
        val copy = Bundle(original)
        for (key in original.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                copy.remove(key)
            }
        }
        return copy
    }

    // Kind 10: the stats follower tiles' listener (FollowerItemView); taps go to the adapter's callbacks.
    override fun openProfile(user: User, avatar: View) = onAvatarClicked(user, avatar)

    override fun onFollowClicked(view: app.stats.FollowerItemView, user: User) = onFollowButtonClicked(view, user)

    /**
     * This callback and the other empty overrides do nothing for this handler.
     */
    override fun onUserSelected(user: User) {
    }

    override fun onAvatarClicked(user: User?, avatarView: View) {
        // Needs the adapter as target, and when it has no callbacks the tap is dropped.
        val callbacks = (target as UserCardAdapter).callbacks as UserCardCallbacks?
        if (callbacks != null) {
            (callbacks as UserCardHandler).onAvatarClicked(user, avatarView)
        }
    }

    override fun onUserBound(user: User) {
    }

    override fun onViewUserBound(view: View, user: User) {
    }

    override fun onSnackbar(snackbarData: SnackbarData) {
        // Kind 3 shows the snackbar on the quests home fragment's view, and every other kind needs
        // the detail activity, whose primary view must be a CoordinatorLayout.
        when (kind) {
            3 -> {
                val fragment = target as QuestsHomeFragment
                // requireView throws if the fragment's view is not created or already destroyed.
                val view = fragment.requireView()
                SnackbarFactory.makeFromData(view, snackbarData, -1).show()
            }
            else -> {
                val activity = target as QuasaTixDetailActivity
                val coordinator = activity.binding.primary as CoordinatorLayout
                SnackbarFactory.makeFromData(coordinator, snackbarData, -1).show()
            }
        }
    }

    // Kind 5: the upload request's progress, shown by the upload service.
    override fun onProgress(bytesWritten: Long, totalBytes: Long) {
        (target as UploadService).onUploadProgress(bytesWritten, totalBytes)
    }

    override fun openIntent(intent: Intent) {
        // Kind 1 starts the intent from the details fragment, and any other kind from the child
        // fragment.
        when (kind) {
            1 -> {
                val fragment = target as QuestDetailsFragment
                fragment.startActivity(intent)
            }
            else -> {
                val fragment = target as QuestsChildFragment
                fragment.startActivity(intent)
            }
        }
    }

    override fun onUserTapped(view: View, user: User) {
    }

    override fun onFollowButtonClicked(followButton: View, user: User) {
        // Same lookup as avatar taps, so a null callbacks drops the follow click.
        val callbacks = (target as UserCardAdapter).callbacks as UserCardCallbacks?
        if (callbacks != null) {
            (callbacks as UserCardHandler).onFollowButtonClicked(followButton, user)
        }
    }

    companion object {
        @JvmStatic
        fun hasNotificationEcho(bundle: Bundle): Boolean {
            // True when the flag is "1" under either the short or the long key form.
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripPrefix(s: String) {
            if (s.startsWith("gcm.n.")) {
                // 6 is the length of the "gcm.n." prefix.
                s.substring(6)
            }
        }
    }
}
