/*
 * Mutation response holder whose verifyCommentCaptcha field is declared non-null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

data class VerifyCaptchaData(
    val verifyCommentCaptcha: VerifyCommentCaptcha
): Data
