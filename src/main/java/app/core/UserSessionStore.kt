package app.core

import android.content.Context
import android.content.SharedPreferences
import app.core.AppGlobals.reportException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixnoto.core.models.User
import com.google.gson.Gson

/**
 * Stores the current [User] in shared preferences, together with per-user flags
 * that are kept in a separate permanent store.
 */
class UserSessionStore {

    companion object {

        val gsonLazy: Lazy<Gson?> = lazy { gson }

        val gson: Gson = Gson()

        val userClassName = User::class.java.getName()


        /**
         * The key names are part of the stored data; renaming them orphans existing saved users
         * and flags.
         */
        val currentUserPrefsName = "$userClassName.v.4.3.current_user"
        val permanentPrefsName = "$userClassName" + "permanent"
        /**
         * Written to the permanent store on every save.
         */
        private val permanentUserSchemaVersion: Int = 12

        @Volatile
        private var store: UserSessionStore? = null

        /** The store of the current user; it is created on first use. */
        @JvmStatic
        @Synchronized
        fun getInstance(): UserSessionStore {
            if (store == null) {
                store = UserSessionStore()
            }
            return store!!
        }

        @JvmStatic
        fun get(): UserSessionStore = getInstance()

        @JvmStatic
        fun current(): UserSessionStore = getInstance()

        @get:JvmName("instanceValue")
        val instance: UserSessionStore
            get() = getInstance()

        /** The preferences of the current user. */
        @JvmStatic
        val userPrefs: SharedPreferences
            get() = getInstance().currentUserPrefs

        @JvmStatic
        fun getUserSessionStore(): UserSessionStore = getInstance()

        @JvmStatic
        fun isLoggedIn(): Boolean = User.getCurrentUser() != null

        /** The start of the per-user keys in the permanent store. */
        @JvmField
        val KEY_PREFIX: String = userClassName

        val keyPrefix: String
            get() = KEY_PREFIX

        val serializer: Gson
            get() = gson
    }

    fun isOnboardingSeen(): Boolean = hasSeenOnboarding

    fun getShouldContinuePrefNewOnboarding(): Boolean =
        permanentPrefs.getBoolean("$userClassName.ShouldContinueNewOnboarding$userId", false)

    fun getSkipOnboardingSelectCategories(): Boolean =
        permanentPrefs.getBoolean("$userClassName.skipOnboardingSelectCategoriesKey$userId", false)

    /** When the user declined the GDPR terms, or null if they have not. */
    fun hasDeclinedGdpr(): String? = permanentPrefs.getString("$KEY_PREFIX.HasDeclinedGdpr$userId", null)

    val currentUserPrefs: SharedPreferences
    val permanentPrefs: SharedPreferences

    /** The other names that callers use for [currentUserPrefs]. */
    val currentUserSharedPrefs: SharedPreferences
        get() = currentUserPrefs

    val preferences: SharedPreferences
        get() = currentUserPrefs

    val prefs: SharedPreferences
        get() = currentUserPrefs

    val permanentSharedPrefs: SharedPreferences
        get() = permanentPrefs

    // Nullable because this cached id is only set after a User has been loaded
    var userId: String? = null


    val isOfflineCacheEnabled: Boolean
        get() {
            return currentUserPrefs.getBoolean("offlineCache", false)
        }

    val hasSeenOnboarding: Boolean
        get() {
            // The key includes userId, so flags are kept per user; before a user is loaded, userId
            // is null and the key ends in "null".
            val key = "$userClassName.HasSeenOnboarding$userId"
            return permanentPrefs.getBoolean(key, false)
        }

    fun getUser(): User? {

        var result: User? = null

        val allUserPrefs: Map<String, Any?> = currentUserPrefs.all
        // Empty preferences mean no user is signed in; this is logged and null is returned.
        if (allUserPrefs.isEmpty()) {
            FirebaseCrashlytics.getInstance().log("User SharedPreferences has no data")
            return null
        }

        val serializedUser = allUserPrefs["user"] as String?
        result = gson.fromJson(serializedUser, User::class.java)
        // A failed parse is logged and leaves userId unchanged.
        if (result == null) {
            val e = "User was not deserialized properly from: $serializedUser"
            FirebaseCrashlytics.getInstance().log(e)
        } else {
            userId = result.getStringId()
        }

        return result
    }

    init {
        currentUserPrefs = AppGlobals.getContext().getSharedPreferences(
            currentUserPrefsName, Context.MODE_PRIVATE
        )

        permanentPrefs = AppGlobals.getContext().getSharedPreferences(
            permanentPrefsName,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Stores the [User] and records the user schema version in the permanent store.
     */
    fun saveUser(user: User) {
        val userEditor = currentUserPrefs.edit()
        val serializedUser = gson.toJson(user, User::class.java)
        userEditor.putString("user", serializedUser)
        // Only a true value is written, so a stored true is never cleared by a later save of
        // false.
        if (user.getShowPersonalizedCategories()) userEditor.putBoolean(
            "showPersonalizedCategories", user.getShowPersonalizedCategories()
        )

        // commit is synchronous, so a failed write is detected here and reported as a non-fatal
        // exception.
        if (!userEditor.commit()) {
            val e = "User data was not stored to SharedPreferences: $serializedUser"
            FirebaseCrashlytics.getInstance().log(e)
            Throwable("User data not stored").reportException()
        }

        val permanentEditor = this.permanentPrefs.edit()
        permanentEditor.putInt("userSchemaVersion", permanentUserSchemaVersion)
        // The schema version is written asynchronously and even if the user commit failed.
        permanentEditor.apply()

        // userId is updated last, so per-user flag keys point at the new user only after the save.
        userId = user.getStringId()
    }

    fun markOnboardingSeen() {
        permanentPrefs.edit().putBoolean("$userClassName.HasSeenOnboarding$userId", true).apply()
    }

    fun setHideFreeTrial(hide: Boolean) {
        currentUserPrefs.edit().putBoolean("hideFreeTrial", hide).apply()
    }

    /** The liked screens' free-trial offer closed (AllLikedFragment): the same flag as [setHideFreeTrial]. */
    fun setSubscriptionsPaywallEnabled(enabled: Boolean) = setHideFreeTrial(enabled)

    fun setContinueNewOnboarding(shouldContinue: Boolean) {
        permanentPrefs.edit().putBoolean(
            "$userClassName.ShouldContinueNewOnboarding$userId",
            shouldContinue
        ).apply()
    }

    fun setSkipOnboardingSelectCategories(should: Boolean) {
        permanentPrefs.edit().putBoolean(
            "$userClassName.skipOnboardingSelectCategoriesKey$userId",
            should
        ).apply()
    }

    /** Whether the user keeps feeds for offline viewing (Settings, "offlineCache"). */
    fun isOfflineModeEnabled(): Boolean = isOfflineCacheEnabled

    /** The same setting as [isOfflineModeEnabled], under the name the offline-viewing callers use. */
    fun isEnabled(): Boolean = isOfflineModeEnabled()

    /** The same setting again, under the name OfflineDownloadFragment (the downloads menu icon) reads. */
    fun isOfflineDownloadEnabled(): Boolean = isOfflineModeEnabled()

    /** The same setting, under the names explore's section handlers read (keep sections and images offline). */
    fun shouldCacheImage(): Boolean = isOfflineModeEnabled()

    fun isCacheEnabled(): Boolean = isOfflineModeEnabled()

    /** Reads the stored user again (its id keys the per-user flags): the focus photo does so offline. */
    fun refresh() {
        getUser()
    }
}
