/*
 * The states a resend moves through, from not started to success or failure.
 */
package verification

/** Where sending the verification email again stands (the link-expired screen's resend button). */
enum class ResendState {
    NOT_STARTED,
    RESENDING,
    RESEND_SUCCESS,
    RESEND_ERROR,
    RESEND_FAILED,
}
