/*
 * Names the verification link failures that the expired-link screen can show.
 */
package verification

/**
 * Why an e-mail verification link failed, handed to LinkExpiredFragment under "error_type_key".
 */
enum class ErrorType {
    IncorrectLink,
}
