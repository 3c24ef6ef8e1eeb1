/*
 * Writes one value into the model release form, with kind choosing the field: 0 country, 1 state
 * or province, 2 name, 3 address and any other kind phone.
 */
package app.licensing

import com.ixnoto.core.models.LocationNode
import com.ixnoto.viewer.licensing.tracking.CreateModelReleaseFragment

// kind selects which release form field receives the value
class ReleaseFormCallback(
    private val fragment: CreateModelReleaseFragment,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            // A null value throws for the two location kinds, while the text kinds accept null.
            0 -> fragment.setCountry((it as LocationNode?)!!)
            1 -> fragment.setStateProvince((it as LocationNode?)!!)
            2 -> fragment.binding!!.modelNameText.setText(it as String?)
            3 -> fragment.binding!!.modelAddressText.setText(it as String?)
            else -> fragment.binding!!.modelPhoneText.setText(it as String?)
        }
    }
}
