/*
 * Stores a freshly loaded user, config, or pair of both into shared session state, then refreshes
 * notification channels and sets FINISHED_UPDATING. Any other input, null included, skips the
 * storing but still reaches those last two calls.
 */
package app.logout

import androidx.core.util.Pair
import app.core.ConfigStore as ConfigHelper
import app.notification.NotificationChannelFactory
import app.core.UserSessionStore
import com.ixnoto.core.models.Config
import com.ixnoto.core.models.User

class UserUpdateCallback(
    val viewModel: RootViewModel
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        // In a pair, first must be a User and second a Config or null. A null config still marks
        // the store initialized but is not saved.
        if (o is Pair<*, *>) {
            val wrapper = o
            val user = wrapper.first as User
            // A set flag resets the skip-categories setting to false, while an unset flag leaves
            // it as it was.
            if (user.onBoardingWinPopUpFlag) {
                UserSessionStore.getInstance().setSkipOnboardingSelectCategories(false)
            }
            User.currentUser = user
            val config = ConfigHelper.getConfig()
            config.config = wrapper.second as Config?
            ConfigHelper.initialized = true
            val loaderConfig = config.config
            if (loaderConfig != null) {
                config.save(loaderConfig)
            }
        } else if (o is User) {
            val user = o
            if (user.onBoardingWinPopUpFlag) {
                UserSessionStore.getInstance().setSkipOnboardingSelectCategories(false)
            }
            User.currentUser = user
        } else if (o is Config) {
            val config = ConfigHelper.getConfig()
            config.config = o
            ConfigHelper.initialized = true
            val loaderConfig = config.config
            if (loaderConfig != null) {
                config.save(loaderConfig)
            }
        }
        NotificationChannelFactory.refresh()
        viewModel._verificationStatus.value = VerificationStatus.FINISHED_UPDATING
    }
}
