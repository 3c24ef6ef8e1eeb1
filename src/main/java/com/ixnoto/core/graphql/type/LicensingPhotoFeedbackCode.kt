/*
 * Maps the photo feedback wire strings to Kotlin enum constants, each keeping its wire string in
 * rawValue. The companion offers three views that must stay in step when a code is added: the
 * EnumType descriptor naming every known string, knownValues holding the same constants in the
 * same order, and safeValueOf, which turns a raw string into a constant. UNKNOWN__ is the fallback
 * for any string not declared here and appears in neither list.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LicensingPhotoFeedbackCode(val rawValue: String) {
    EDITOR_INPUT("EDITOR_INPUT"),
    QUALITY_ISSUE("QUALITY_ISSUE"),
    WATERMARK_BORDER_ISSUE("WATERMARK_BORDER_ISSUE"),
    MODEL_RELEASE_REQUIRED("MODEL_RELEASE_REQUIRED"),
    PROPERTY_RELEASE_REQUIRED("PROPERTY_RELEASE_REQUIRED"),
    PERMISSION_REQUIRED("PERMISSION_REQUIRED"),
    COPYRIGHT_IP_ISSUE("COPYRIGHT_IP_ISSUE"),
    TAG_ISSUE("TAG_ISSUE"),
    SIGNED_MODEL_RELEASE_REQUIRED("SIGNED_MODEL_RELEASE_REQUIRED"),
    CONTACT_INFORMATION_ISSUE("CONTACT_INFORMATION_ISSUE"),
    FILE_SIZE_ISSUE("FILE_SIZE_ISSUE"),
    SEXUALLY_EXPLICIT("SEXUALLY_EXPLICIT"),
    INAPPROPRIATE_CONTENT("INAPPROPRIATE_CONTENT"),
    SIMILAR_IMAGE_FOUND("SIMILAR_IMAGE_FOUND"),
    NO_MODEL_RELEASE_AND_NOT_SUITABLE_FOR_EDITORIAL("NO_MODEL_RELEASE_AND_NOT_SUITABLE_FOR_EDITORIAL"),
    NOT_SUITABLE_FOR_EDITORIAL("NOT_SUITABLE_FOR_EDITORIAL"),
    EDITORIAL_INTEGRITY_ISSUE("EDITORIAL_INTEGRITY_ISSUE"),
    LIMITED_VALUE("LIMITED_VALUE"),
    OUT_OF_FOCUS("OUT_OF_FOCUS"),
    COPRIGHT_IP_ISSUE("COPRIGHT_IP_ISSUE"),
    GENERAL_TECHNICAL_ISSUE("GENERAL_TECHNICAL_ISSUE"),
    MODEL_RELEASE_INVITATION_REJECTED("MODEL_RELEASE_INVITATION_REJECTED"),
    NEED_FULL_REVIEW("NEED_FULL_REVIEW"),
    /**
     * Catch-all that safeValueOf returns for any string matching no other entry, for example a
     * code that has no constant here.
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Schema descriptor listing the 23 declared raw strings in declaration order; UNKNOWN__ is
         * left out.
         */
        val type = EnumType(
            "LicensingPhotoFeedbackCode",
            listOf(
                "EDITOR_INPUT",
                "QUALITY_ISSUE",
                "WATERMARK_BORDER_ISSUE",
                "MODEL_RELEASE_REQUIRED",
                "PROPERTY_RELEASE_REQUIRED",
                "PERMISSION_REQUIRED",
                "COPYRIGHT_IP_ISSUE",
                "TAG_ISSUE",
                "SIGNED_MODEL_RELEASE_REQUIRED",
                "CONTACT_INFORMATION_ISSUE",
                "FILE_SIZE_ISSUE",
                "SEXUALLY_EXPLICIT",
                "INAPPROPRIATE_CONTENT",
                "SIMILAR_IMAGE_FOUND",
                "NO_MODEL_RELEASE_AND_NOT_SUITABLE_FOR_EDITORIAL",
                "NOT_SUITABLE_FOR_EDITORIAL",
                "EDITORIAL_INTEGRITY_ISSUE",
                "LIMITED_VALUE",
                "OUT_OF_FOCUS",
                "COPRIGHT_IP_ISSUE",
                "GENERAL_TECHNICAL_ISSUE",
                "MODEL_RELEASE_INVITATION_REJECTED",
                "NEED_FULL_REVIEW"
            )
        )
        /**
         * Builds a new array on each call holding every constant except UNKNOWN__, in the same
         * order as the descriptor's list above.
         */
        fun knownValues() = arrayOf(
            EDITOR_INPUT,
            QUALITY_ISSUE,
            WATERMARK_BORDER_ISSUE,
            MODEL_RELEASE_REQUIRED,
            PROPERTY_RELEASE_REQUIRED,
            PERMISSION_REQUIRED,
            COPYRIGHT_IP_ISSUE,
            TAG_ISSUE,
            SIGNED_MODEL_RELEASE_REQUIRED,
            CONTACT_INFORMATION_ISSUE,
            FILE_SIZE_ISSUE,
            SEXUALLY_EXPLICIT,
            INAPPROPRIATE_CONTENT,
            SIMILAR_IMAGE_FOUND,
            NO_MODEL_RELEASE_AND_NOT_SUITABLE_FOR_EDITORIAL,
            NOT_SUITABLE_FOR_EDITORIAL,
            EDITORIAL_INTEGRITY_ISSUE,
            LIMITED_VALUE,
            OUT_OF_FOCUS,
            COPRIGHT_IP_ISSUE,
            GENERAL_TECHNICAL_ISSUE,
            MODEL_RELEASE_INVITATION_REJECTED,
            NEED_FULL_REVIEW
        )

        /**
         * Scans values() in declaration order and compares rawValue exactly, so matching is
         * case-sensitive: "TAG_ISSUE" gives TAG_ISSUE, while "tag_issue" gives UNKNOWN__. The
         * literal "UNKNOWN__" also maps to UNKNOWN__ because that constant is part of values().
         * Unlike valueOf, it never throws on an unmatched string.
         */
        fun safeValueOf(rawValue: String): LicensingPhotoFeedbackCode = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
