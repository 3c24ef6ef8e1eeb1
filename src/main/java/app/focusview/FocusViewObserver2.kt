/*
 * Pushes feed-store item changes into the view model. Mode 0 forwards the item to `currentPhoto`
 * and needs a non-null Photo, or the cast throws. Mode 1 turns a Membership into a boolean for
 * `followState`.
 */
package app.focusview

import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import app.diskcache.Identifiable
import app.diskcache.ItemListener

/** The view model's feed-store listener: mode 0 the shown photo, mode 1 the signed-in user's membership. */
class CommentPayload constructor(val viewModel: FocusViewViewModel, val mode: Int) : ItemListener() {

    override fun onItemChanged(item: Identifiable?) {
        if (mode == 0) {
            viewModel.currentPhoto.setValue(item as Photo)
        } else {
            (item as Membership?)?.let {
                // The result is true only for a BASIC tier that is not in TRIAL, so BASIC with
                // TRIAL gives false. A null membership leaves followState unchanged.
                val isPlus = it.tier == MembershipTier.BASIC.toString() && it.paymentStatus != MembershipPaymentStatus.TRIAL
                viewModel.followState.setValue(StateResult.Companion.ofState1(isPlus))
            }
        }
    }
}
