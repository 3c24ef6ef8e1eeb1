/*
 * The last three values are the link results; ordinals follow declaration order, so reordering the
 * values changes them.
 */
package app.logout

/**
 * What the start's refresh of the user and config ended with ([RootViewModel]), and the result of
 * an e-mail verification link that RootActivity hands on in the "email_verification_status" extra
 * (SUCCESS, ALREADY_VERIFIED, INVALID).
 */
enum class VerificationStatus {
    NO_UPDATES,
    FINISHED_UPDATING,
    UNAUTHORIZED,
    EMAIL_VERIFIED,
    EMAIL_INVALID_VERIFICATION,
    EMAIL_ALREADY_VERIFIED,
    SUCCESS,
    ALREADY_VERIFIED,
    INVALID,
}
