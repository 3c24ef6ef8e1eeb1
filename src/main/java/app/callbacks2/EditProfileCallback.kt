/*
 * Routes one value to one update of the edit-profile screen, with the branch fixed by the id given
 * at construction, so each instance serves a single kind of result. Text ids set fields, id 5
 * rebinds the profile view, 6 and 7 handle save outcomes, and 8 and 9 handle avatar and cover
 * uploads. The value's runtime type must match the id, or the cast throws ClassCastException.
 */
package app.callbacks2

import android.app.Activity
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import app.core.AppGlobals
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.profile.edit.EditProfileFragment
import com.ixnoto.viewer.upload.StatusMappings

internal class EditProfileCallback(val fragment: EditProfileFragment, val id: Int) : (Any?) -> Unit
{
	override fun invoke(value: Any?)
	{
		val fragment = fragment
		// Any id not listed, including negatives and values above 12, falls to the Google URL
		// branch.
		when (id)
		{
			0 -> fragment.binding.txtName.text = value as String?
			1 -> fragment.binding.txtFirstName.text = value as String?
			2 -> fragment.binding.txtLastName.text = value as String?
			3 -> fragment.binding.txtCity.text = value as String?
			4 -> fragment.binding.txtCountry.text = value as String?
			5 -> fragment.binding.profileView.bindUser(value as User)
			6 ->
			{
				// A null result, or anything other than SUCCESS, counts as failure and leaves the
				// screen.
				val result = value as SaveResult?
				if (result == SaveResult.SUCCESS)
				{
					fragment.dismissProgressDialog()
				}
				else
				{
					AppGlobals.showErrorToast(R.string.generic_network_error, Toast.LENGTH_SHORT)
					// requireActivity throws when the fragment is detached, so the activity is
					// checked first.
					if (fragment.activity != null) fragment.requireActivity().onBackPressed()
				}
			}
			7 ->
			{
				val result = value as SaveResult?
				if (result == SaveResult.FINISHED)
				{
					if (fragment.activity != null)
					{
						fragment.requireActivity().setResult(Activity.RESULT_OK)
						fragment.requireActivity().onBackPressed()
					}
				}
				else
				{
					AppGlobals.showErrorToast(R.string.upload_profile_image_failure, Toast.LENGTH_LONG)
				}
			}
			8 ->
			{
				val uri = value as Uri
				// Uri.EMPTY marks a failed upload; any other uri is shown and marks the activity
				// result as OK.
				if (uri != Uri.EMPTY)
				{
					fragment.binding.profileView.hasAvatar = true
					fragment.binding.profileView.loadImageFromUri(uri, fragment.binding.profileView.binding.imageviewAvatar)
					StatusMappings.showAvatarCoverSuccessMessage(fragment.requireContext())
					fragment.requireActivity().setResult(Activity.RESULT_OK)
				}
				else
				{
					AppGlobals.showErrorToast(R.string.upload_profile_avatar_failure, Toast.LENGTH_SHORT)
				}
				// The progress dialog closes on both outcomes.
				fragment.dismissProgressDialog()
			}
			9 ->
			{
				val uri = value as Uri
				if (uri != Uri.EMPTY)
				{
					fragment.binding.profileView.hasCover = true
					fragment.binding.profileView.loadImageFromUri(uri, fragment.binding.profileView.binding.layoutCover.imageviewCover as ImageView)
					StatusMappings.showAvatarCoverSuccessMessage(fragment.requireContext())
					fragment.requireActivity().setResult(Activity.RESULT_OK)
				}
				else
				{
					AppGlobals.showErrorToast(R.string.upload_profile_cover_failure, Toast.LENGTH_SHORT)
				}
				fragment.dismissProgressDialog()
			}
			10 -> fragment.requireActivity().title = value as String?
			11 -> fragment.binding.txtWebsite.text = value as String?
			12 -> fragment.binding.txtFacebookUrl.text = value as String?
			else -> fragment.binding.txtGoogleUrl.text = value as String?
		}
	}
}
