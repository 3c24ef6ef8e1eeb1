/*
 * Two switch tables built at class load. ReleaseType maps MODEL to 1 and PROPERTY to 2.
 * ReleaseStatus maps DIRECT_UPLOADED to 1 and SIGNED to 2. Every other constant reads 0.
 */
package app.licensing;

import com.ixnoto.core.graphql.type.ReleaseStatus;
import com.ixnoto.core.graphql.type.ReleaseType;

public abstract class ReleaseOrdinalMaps {
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$ReleaseType;
    public static final int[] $SwitchMap$com$ixnoto$core$graphql$type$ReleaseStatus;

    static {
        int[] types = new int[ReleaseType.values().length];
        try { types[ReleaseType.MODEL.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { types[ReleaseType.PROPERTY.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$graphql$type$ReleaseType = types;
        // These status numbers differ from ReleaseStatusOrdinals, where SIGNED is 2 but
        // DIRECT_UPLOADED is 5.
        int[] statuses = new int[ReleaseStatus.values().length];
        try { statuses[ReleaseStatus.DIRECT_UPLOADED.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { statuses[ReleaseStatus.SIGNED.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$graphql$type$ReleaseStatus = statuses;
    }
}
