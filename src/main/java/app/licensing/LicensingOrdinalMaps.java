/*
 * Builds four lookup tables once, when the class loads: each array is indexed by an enum ordinal
 * or a fixed index and holds a case number starting at 1, with 0 for anything left out. Three
 * tables cover LicensingReleaseFile.State, LicensingPhotoRemovedByType and LicensingPhotoStatus.
 * The fourth is sized by CountUtil.values(7) and is filled at fixed positions. Case numbers only
 * mean something together with the table that produced them.
 */
package app.licensing;

import com.ixnoto.core.graphql.type.LicensingPhotoRemovedByType;
import com.ixnoto.core.graphql.type.LicensingPhotoStatus;
import com.ixnoto.core.models.LicensingReleaseFile;

import app.util.CountUtil;

public abstract class LicensingOrdinalMaps {
    public static final int[] $SwitchMap$com$ixnoto$core$models$LicensingReleaseFile$State;
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$LicensingPhotoRemovedByType;
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$LicensingPhotoStatus;
    // switch map over a seven-value enum stored as ordinals
    public static final int[] remappedIndexes;

    static {
        // Only the three failure states get cases, 1 to 3; every other state, such as a successful
        // upload, reads 0.
        int[] states = new int[LicensingReleaseFile.State.values().length];
        // Each write has its own try, so a state missing at run time skips only that one entry.
        try { states[LicensingReleaseFile.State.CREATE_FAILED.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { states[LicensingReleaseFile.State.UPLOAD_FAILED.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { states[LicensingReleaseFile.State.ACTIVATE_FAILED.ordinal()] = 3; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$models$LicensingReleaseFile$State = states;
        // UPLOADER becomes case 1 and ADMINISTRATOR case 2; any other remover reads 0.
        int[] removedBy = new int[LicensingPhotoRemovedByType.values().length];
        try { removedBy[LicensingPhotoRemovedByType.UPLOADER.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { removedBy[LicensingPhotoRemovedByType.ADMINISTRATOR.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$graphql$type$LicensingPhotoRemovedByType = removedBy;
        // Nine statuses in declaration order here, UNDER_REVIEW 1 through CHANGE_REQUIRED 9; any
        // status not listed reads 0.
        int[] statuses = new int[LicensingPhotoStatus.values().length];
        try { statuses[LicensingPhotoStatus.UNDER_REVIEW.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.UNDER_VERIFY.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.NEED_FULL_REVIEW.ordinal()] = 3; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.ACCEPTED.ordinal()] = 4; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.REMOVED.ordinal()] = 5; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.ARCHIVE.ordinal()] = 6; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.ARCHIVE_PENDING.ordinal()] = 7; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.DECLINED.ordinal()] = 8; } catch (NoSuchFieldError e) {}
        try { statuses[LicensingPhotoStatus.CHANGE_REQUIRED.ordinal()] = 9; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$graphql$type$LicensingPhotoStatus = statuses;
        // The length comes from CountUtil.values(7). Index 0 gets case 1 and index 4 gets case 2,
        // and every other index keeps 0; for example, a lookup at index 2 yields 0.
        int[] mapping = new int[CountUtil.values(7).length];
        try { mapping[0] = 1; } catch (NoSuchFieldError e) {}
        try { mapping[4] = 2; } catch (NoSuchFieldError e) {}
        remappedIndexes = mapping;
    }
}
