/*
 * A callback that receives the privacy option the user tapped.
 */
package privacy

/** Told which privacy the user tapped in the privacy picker. */
interface PrivacySelectionListener {
    fun onPrivacySelected(item: PrivacyOption)
}
