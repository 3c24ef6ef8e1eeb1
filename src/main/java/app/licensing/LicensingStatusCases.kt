/*
 * Tables from licensing enum ordinals to the case numbers that the licensing status screen
 * switches on. Each array is sized to its enum, so every ordinal has a slot. An entry that is not
 * set stays 0, which means no status or an unknown remover.
 */
package app.licensing

import com.ixnoto.core.graphql.type.LicensingPhotoRemovedByType
import com.ixnoto.core.graphql.type.LicensingPhotoStatus

/**
 * The licensing status screen's case of each photo status (LicensingStatusObserver, by ordinal): 1-3 in review,
 * 4 releases needed, 5-7 removed, 8 processing, 9 change required; 0 shows no status.
 */
internal val photoStatusMap = IntArray(LicensingPhotoStatus.values().size).also { map ->
    map[LicensingPhotoStatus.UNDER_REVIEW.ordinal] = 1
    map[LicensingPhotoStatus.UNDER_VERIFY.ordinal] = 2
    map[LicensingPhotoStatus.NEED_FULL_REVIEW.ordinal] = 3
    map[LicensingPhotoStatus.RELEASE_REQUIRED.ordinal] = 4
    map[LicensingPhotoStatus.REMOVED.ordinal] = 5
    map[LicensingPhotoStatus.DELETED.ordinal] = 6
    // For example, DECLINED gives 7, the last of the removed cases 5 to 7.
    map[LicensingPhotoStatus.DECLINED.ordinal] = 7
    map[LicensingPhotoStatus.PRESUBMITTED.ordinal] = 8
    map[LicensingPhotoStatus.CHANGE_REQUIRED.ordinal] = 9
}

/** Who removed a licensing photo, as the removed status' cases: 1 moderation, 2 the photographer; 0 unknown. */
internal val removedByMap = IntArray(LicensingPhotoRemovedByType.values().size).also { map ->
    map[LicensingPhotoRemovedByType.ADMINISTRATOR.ordinal] = 1
    // Any other removal type stays 0, which is the unknown case.
    map[LicensingPhotoRemovedByType.UPLOADER.ordinal] = 2
}
