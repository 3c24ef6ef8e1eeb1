/*
 * Switch table for ReleaseStatus: PENDING, SIGNED, REJECTED, REJECTED_PHOTO and DIRECT_UPLOADED
 * get cases 1 to 5 at their ordinals, and unlisted statuses read 0.
 */
package app.licensing;

import com.ixnoto.core.graphql.type.ReleaseStatus;

public abstract class ReleaseStatusOrdinals {
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$ReleaseStatus;

    static {
        int[] mapping = new int[ReleaseStatus.values().length];
        // A status missing at run time throws NoSuchFieldError here, which is caught so the
        // remaining entries still fill in.
        try { mapping[ReleaseStatus.PENDING.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { mapping[ReleaseStatus.SIGNED.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { mapping[ReleaseStatus.REJECTED.ordinal()] = 3; } catch (NoSuchFieldError e) {}
        try { mapping[ReleaseStatus.REJECTED_PHOTO.ordinal()] = 4; } catch (NoSuchFieldError e) {}
        try { mapping[ReleaseStatus.DIRECT_UPLOADED.ordinal()] = 5; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$graphql$type$ReleaseStatus = mapping;
    }
}
