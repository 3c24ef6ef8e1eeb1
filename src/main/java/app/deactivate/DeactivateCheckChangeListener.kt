/*
 * Keeps the deactivate and delete options in the fragment's binding opposite to each other: index
 * 0 sets deleteOption to the inverse of the changed button, and any other index sets
 * deactivateOption.
 */
package app.deactivate

import android.widget.CompoundButton
import app.binding.DeactivateDeleteAccountBinding
import com.ixnoto.viewer.deactivate.DeactivateDeleteAccountFragment

class DeactivateCheckChangeListener(private val fragment: DeactivateDeleteAccountFragment, private val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (index) {
            0 -> {
                (fragment.binding as DeactivateDeleteAccountBinding).deleteOption.isChecked = !isChecked
            }

            else -> (fragment.binding as DeactivateDeleteAccountBinding).deactivateOption.isChecked = !isChecked
        }
    }
}
