/*
 * Lists the states of a reset request; EMAIL_SENT is the only one.
 */
package passwordreset

/** Where a password reset request stands. */
enum class PasswordResetState {
    EMAIL_SENT,
}
