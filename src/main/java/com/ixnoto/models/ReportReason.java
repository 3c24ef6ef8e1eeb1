/*
 * Lists report reasons, each pairing an int reason code with an Android string resource id for its
 * label. OTHER uses code 0 and resource id 0, which never names a valid Android resource, so
 * callers must not look up its label.
 */
package com.ixnoto.models;

import com.ixnoto.viewer.R;

public enum ReportReason {
    OFFENSIVE(1, R.string.report_offensive),
    SPAM(2, R.string.report_spam),
    OFFTOPIC(3, R.string.report_offtopic),
    COPYRIGHT(4, R.string.report_copyright),
    WRONG_CONTENT(5, R.string.report_wrong_content),
    ADULT_CONTENT(6, R.string.report_nsfw),
    OTHER(0, 0);

    private final int reason;
    private final int stringResourceId;

    ReportReason(int reason, int stringResourceId) {
        this.reason = reason;
        this.stringResourceId = stringResourceId;
    }

    public int getReason() {
        return reason;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }
}
