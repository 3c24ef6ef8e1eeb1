/*
 * On invocation, publishes the held image URI to the view model's cover or avatar value, ignoring
 * the status result.
 */
package app.callbacks2

import android.net.Uri
import com.ixnoto.core.models.StatusResult
import kotlin.Unit

class ImageUriInvoker(
  val viewModel: ProfileEditViewModel,
  val imageUri: Uri,
  val kind: Int) : Function1<StatusResult, Unit> {
  override fun invoke(result: StatusResult) {
    when (kind) {
      // Kind 0 sets the cover; any other kind sets the avatar.
      0 -> viewModel.coverUri.setValue(imageUri)
      else -> viewModel.avatarUri.setValue(imageUri)
    }
  }
}
