/*
 * Click listener for the account options screen, with index choosing the action: 0 checks
 * deactivateOption, 1 checks deleteOption, and any other index opens
 * DeactivateDeleteDetailsFragment through ActivityNavigator, passing whether deactivate is
 * selected.
 */
package app.deactivate

import android.os.Bundle
import android.view.View
import app.binding.DeactivateDeleteAccountBinding
import navigation.ActivityNavigator
import com.ixnoto.viewer.deactivate.DeactivateDeleteAccountFragment
import com.ixnoto.viewer.deactivate.DeactivateDeleteDetailsFragment

class DeactivateOptionClickListener(private val fragment: DeactivateDeleteAccountFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> (fragment.binding as DeactivateDeleteAccountBinding).deactivateOption
                    .isChecked = true
            1 -> {
                // resultState true means the account is not deletable, so delete cannot be picked
                // then; both null and false allow it.
                if (fragment.viewModel.resultState.value != true) {
                    (fragment.binding as DeactivateDeleteAccountBinding).deleteOption.isChecked = true
                }
            }

            else -> {
                fragment.apply {
                    DeactivateDeleteDetailsFragment::class.java.run {
                        ActivityNavigator.startFragment(requireContext(), this, Bundle().apply {
                            putBoolean(DeactivateDeleteDetailsFragment.IS_DEACTIVATE_KEY, (fragment.binding as DeactivateDeleteAccountBinding).deactivateOption.isChecked)
                        })
                    }
                }
            }
        }
    }
}
