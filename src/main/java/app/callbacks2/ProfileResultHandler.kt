package app.callbacks2

import android.net.Uri
import app.core.AppGlobals
import com.ixnoto.core.models.User

/**
 * callbackType selects the branch: 0 load failure, 1 update success, 2 update failure, 3 cover
 * failure, 4 avatar failure, any other value a loaded User.
 */
class ProfileResultHandler(val viewModel: ProfileEditViewModel, val callbackType: Int) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		when (callbackType) {
			0 -> {
				// p1 must match the branch's expected type or the cast throws ClassCastException.
				val it = p1 as Throwable
				viewModel.status.j(SaveResult.FAILED)
				viewModel.run {
					// On load failure every form field is reset to an empty string.
					displayName.j("")
					firstname.j("")
					lastname.j("")
					about.j("")
					city.j("")
					country.j("")
					facebookPage.j("")
					twitter.j("")
					website.j("")
				}
				AppGlobals.reportException(it)
			}
			1 -> {
				val responseBundle = p1 as HashMap<String, Any?>
				User.updateCurrentUser(responseBundle)
				viewModel.updateStatus.j(SaveResult.UPDATED)
			}
			2 -> {
				val it = p1 as Throwable
				viewModel.updateStatus.j(SaveResult.FAILED)
				AppGlobals.reportException(it)
			}
			3 -> {
				val it = p1 as Throwable
				viewModel.coverUri.j(Uri.EMPTY)
			}
			4 -> {
				val it = p1 as Throwable
				viewModel.avatarUri.j(Uri.EMPTY)
			}
			else -> {
				val it = p1 as User
				viewModel.run {
					user.j(it)
					status.j(SaveResult.LOADED)
					displayName.j(it.displayName ?: "")
					firstname.j(it.firstname ?: "")
					lastname.j(it.lastname ?: "")
					about.j(it.about ?: "")
					city.j(it.city ?: "")
					country.j(it.country ?: "")
					// Contact values may be null when contacts is null or the key is absent.
					facebookPage.j(it.contacts?.get("facebookpage"))
					twitter.j(it.contacts?.get("twitter"))
					website.j(it.contacts?.get("website"))
				}
			}
		}
	}
}
