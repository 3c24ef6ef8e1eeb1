/*
 * Turns request results and errors from ProfileEditViewModel into LiveData updates on that view
 * model, with callbackType choosing the case and how p1 is cast.
 */
package app.callbacks2

import android.net.Uri
import app.core.AppGlobals
import com.ixnoto.core.models.User

class ProfileResultHandler(val viewModel: ProfileEditViewModel, val callbackType: Int) : Function1<Any?, Unit> {
	override fun invoke(p1: Any?) {
		when (callbackType) {
			// Handles a failed initial fetch. In every branch, a p1 of the wrong type throws a
			// ClassCastException.
			0 -> {
				val it = p1 as Throwable
				viewModel.status.setValue(SaveResult.FAILED)
				viewModel.run {
					displayName.setValue("")
					firstname.setValue("")
					lastname.setValue("")
					about.setValue("")
					city.setValue("")
					country.setValue("")
					facebookPage.setValue("")
					twitter.setValue("")
					website.setValue("")
				}
				AppGlobals.reportException(it)
			}
			1 -> {
				// This map is the parameter copy made by saveProfile, not a server reply.
				val responseBundle = p1 as HashMap<String, Any?>
				User.updateCurrentUser(responseBundle)
				viewModel.updateStatus.setValue(SaveResult.UPDATED)
			}
			2 -> {
				val it = p1 as Throwable
				viewModel.updateStatus.setValue(SaveResult.FAILED)
				AppGlobals.reportException(it)
			}
			// Upload failures only reset the uri, and unlike types 0 and 2 they do not report the
			// error.
			3 -> {
				val it = p1 as Throwable
				viewModel.coverUri.setValue(Uri.EMPTY)
			}
			4 -> {
				val it = p1 as Throwable
				viewModel.avatarUri.setValue(Uri.EMPTY)
			}
			else -> {
				// Any type other than 0 to 4 expects a User, and the initial fetch uses type 5.
				val it = p1 as User
				viewModel.run {
					user.setValue(it)
					status.setValue(SaveResult.LOADED)
					displayName.setValue(it.displayName ?: "")
					firstname.setValue(it.firstname ?: "")
					lastname.setValue(it.lastname ?: "")
					about.setValue(it.about ?: "")
					city.setValue(it.city ?: "")
					country.setValue(it.country ?: "")
					facebookPage.setValue(it.contacts?.get("facebookpage"))
					twitter.setValue(it.contacts?.get("twitter"))
					website.setValue(it.contacts?.get("website"))
				}
			}
		}
	}
}
