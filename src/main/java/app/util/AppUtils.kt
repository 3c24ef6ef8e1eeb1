/*
 * Both helpers are stateless: preferences() fetches the UserSessionStore instance on every call,
 * and each newWinnerOnboardingSheet call builds a new sheet.
 */
package app.util

import androidx.core.os.bundleOf
import app.core.UserSessionStore
import com.ixnoto.core.utils.QuestWinnerOnboardingBottomSheet

/** The signed-in user's preferences and the winner onboarding sheet, as the older profile screen asks for them. */
object AppUtils {

    /** The signed-in user's session; its prefs are that user's own preferences. */
    @JvmStatic
    fun preferences(): UserSessionStore = UserSessionStore.getInstance()

    /** The winner onboarding sheet; one opened on a user wake-up does not record that it was shown. */
    @JvmStatic
    fun newWinnerOnboardingSheet(wakeUp: Boolean): QuestWinnerOnboardingBottomSheet =
        QuestWinnerOnboardingBottomSheet().apply {
            // The flag goes under the sheet's own wakeUpArg key and is the only entry in its
            // arguments.
            arguments = bundleOf(QuestWinnerOnboardingBottomSheet.wakeUpArg to wakeUp)
        }
}
