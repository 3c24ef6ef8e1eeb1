/*
 * Switch table for FeedbackType: the slot at each constant's ordinal holds its case number, NORMAL
 * 1 through ADD_PROPERTY_RELEASE 4, and any unlisted constant reads 0, the default branch.
 */
package app.licensing;

import com.ixnoto.core.models.FeedbackType;

public abstract class FeedbackTypeOrdinals {
    public static final int[] $SwitchMap$com$ixnoto$core$models$FeedbackType;

    static {
        int[] mapping = new int[FeedbackType.values().length];
        // A constant absent from the enum at run time throws NoSuchFieldError, which is ignored so
        // that only its slot stays 0.
        try { mapping[FeedbackType.NORMAL.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { mapping[FeedbackType.RE_UPLOAD.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { mapping[FeedbackType.ADD_MODEL_RELEASE.ordinal()] = 3; } catch (NoSuchFieldError e) {}
        try { mapping[FeedbackType.ADD_PROPERTY_RELEASE.ordinal()] = 4; } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixnoto$core$models$FeedbackType = mapping;
    }
}
