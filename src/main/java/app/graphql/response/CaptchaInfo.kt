/*
 * Wraps a single CaptchaData value, which may be null.
 */
package app.graphql.response

data class CaptchaInfo(
    val data: CaptchaData?
) {

}
