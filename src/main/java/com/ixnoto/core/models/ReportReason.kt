package com.ixnoto.core.models

import com.ixnoto.core.R

/**
 * Enum used to determine the correct string resource and the possible int value for each possible
 * way to report
 */
enum class ReportReason(val reason: Int, val stringResourceId: Int) {
    /**
     * The reason int is the value sent when reporting; each entry pairs it with its display
     * string.
     */
    OFFENSIVE(1, R.string.report_content_violation_reason_offensive),

    SPAM(2, R.string.report_content_violation_reason_spam),

    OFFTOPIC(3, R.string.report_content_violation_reason_offTopic),

    /**
     * Copies the photo contents that are not the users themselves
     */
    COPYRIGHT(4, R.string.report_content_violation_reason_copyright),

    WRONG_CONTENT(5, R.string.report_content_violation_reason_wrongContent),

    ADULT_CONTENT(6, R.string.report_content_violation_reason_adultContent),

    /**
     * In app user communication through the messenger
     */
    MESSENGER(7, R.string.report_content_violation_reason_messenger),

    /**
     * Other reason not listed
     */
    OTHER(0, 0)
}
