package app.core

import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.models.User

/**
 * Checks features against the experiments list of the stored config.
 * [experiments] starts empty and is filled from the config store on the first
 * check that finds it empty.
 */
object FeatureGate {

    var experiments: List<AuthorizedFeature> = emptyList()

    /**
     * Whether [feature] is enabled for the current user. Admins always get it
     * when [adminAlwaysEnabled] is true.
     */
    /** [isFeatureEnabled] under the name the liked photos page calls. */
    fun isAuthorized(feature: AuthorizedFeature, adminAlwaysEnabled: Boolean = true): Boolean =
        isFeatureEnabled(feature, adminAlwaysEnabled)

    fun isFeatureEnabled(feature: AuthorizedFeature, adminAlwaysEnabled: Boolean = true): Boolean {
        // The admin shortcut comes first, so admins are enabled even when no config has loaded.
        val user = User.currentUser
        if (user?.isAdmin == true && adminAlwaysEnabled) return true
        // The list is reloaded whenever it is empty, so an empty experiments list in the config
        // causes a store lookup on every call.
        if (experiments.isEmpty()) {
            // With no config stored, the feature counts as disabled and the list stays empty.
            experiments = AppGlobals.configStore.config?.experiments ?: return false
        }
        return experiments.contains(feature)
    }
}
