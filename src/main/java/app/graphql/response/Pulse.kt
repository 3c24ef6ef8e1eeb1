/*
 * Pairs a typename with a required PhotoPulse, also readable under the shorter photoPulse name.
 */
package app.graphql.response

data class Pulse(
    val __typename: String,
    val gQLPhotoPulse: PhotoPulse,
) {
    val photoPulse: PhotoPulse get() = gQLPhotoPulse
}
