/*
 * Maps each report choice to its numeric reason code and the string resource shown for it; OTHER
 * uses 0 for both.
 */
package com.ixnoto.sdk.models

import com.ixnoto.viewer.R

enum class ReportReason(val reason: Int, val stringResourceId: Int) {
    OFFENSIVE(1, R.string.report_offensive),
    SPAM(2, R.string.report_spam),
    OFFTOPIC(3, R.string.report_offtopic),
    COPYRIGHT(4, R.string.report_copyright),
    WRONG_CONTENT(5, R.string.report_wrong_content),
    ADULT_CONTENT(6, R.string.report_nsfw),
    MESSENGER(7, R.string.report_messenger),
    OTHER(0, 0)
}
