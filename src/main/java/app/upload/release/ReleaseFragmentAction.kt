/*
 * A no-argument action run by the release screen's dialog buttons. Code 0 advances, 1 re-enables
 * the next button, and any other code closes the activity with its exit transition.
 */
package app.upload.release

import com.ixnoto.viewer.upload.release.ReleaseFragment

class ReleaseFragmentAction(private val fragment: ReleaseFragment, private val actionType:Int):(()->Unit){
    override fun invoke() {
        when (actionType) {
            0 -> {
                fragment.onNextClicked()
            }

            // This undoes the disabling of the next button that happens before the
            // leave-without-submitting dialog is shown.
            1 -> {
                fragment.binding.refreshHolder.nextButton.let {
                    it.isEnabled = true
                }
            }

            2 -> {
                fragment.activity?.finishAfterTransition()
            }

            else -> {
                fragment.activity?.finishAfterTransition()
            }
        }
    }
}
