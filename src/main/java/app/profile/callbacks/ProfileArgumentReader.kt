package app.profile.callbacks

import com.ixnoto.viewer.profile.PhotoAwardsBottomSheet

// Kind 0 reads the user id argument, any other kind the winner count argument.
class ProfileArgumentReader(
    val sheet: PhotoAwardsBottomSheet,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            // A missing arguments bundle yields -1 for the user id; the winner count falls back to
            // 0.
            0 -> sheet.arguments?.getInt("PhotoAwardsBottomSheet.ARG_USER_ID") ?: -1
            else -> sheet.arguments?.getInt("PhotoAwardsBottomSheet.ARG_WINNER_COUNT") ?: 0
        }
}
