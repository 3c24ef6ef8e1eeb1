/*
 * Captcha verification result that carries the comment it produced.
 */
package app.graphql.operations

data class VerifyCommentCaptcha(
    val comment: Comment2
)
