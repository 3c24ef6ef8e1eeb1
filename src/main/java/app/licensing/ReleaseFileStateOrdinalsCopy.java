/*
 * Switch table for LicensingReleaseFile.State, held in its own array, with the same numbering as
 * ReleaseFileStateOrdinals: APPENDED 1, CREATED 2, UPLOADING 3, UPLOADED 4, UPLOAD_FAILED 5,
 * CREATE_FAILED 6, ACTIVATE_FAILED 7 and ACTIVATED 8.
 */
package app.licensing;

import com.ixnoto.core.models.LicensingReleaseFile;

public abstract class ReleaseFileStateOrdinalsCopy {
    public static final int[] $SwitchMap$com$ixnoto$core$models$LicensingReleaseFile$State;

    static {
        int[] mapping = new int[LicensingReleaseFile.State.values().length];
        // A missing constant throws NoSuchFieldError, which is swallowed, so its slot reads 0 and
        // falls to the default case.
        try { mapping[LicensingReleaseFile.State.APPENDED.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.CREATED.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.UPLOADING.ordinal()] = 3; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.UPLOADED.ordinal()] = 4; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.UPLOAD_FAILED.ordinal()] = 5; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.CREATE_FAILED.ordinal()] = 6; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.ACTIVATE_FAILED.ordinal()] = 7; } catch (NoSuchFieldError e) {}
        try { mapping[LicensingReleaseFile.State.ACTIVATED.ordinal()] = 8; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$models$LicensingReleaseFile$State = mapping;
    }
}
