/*
 * Holds a me object whose licensing data may be null.
 */
package app.graphql.operations

data class MeData4(
    val licensing: AutoLicensingSettingData?
) {
    override fun toString(): String = "Me(licensing=$licensing)"
}
