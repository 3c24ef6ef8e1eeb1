package app.graphql.operations

data class ActivateModelReleaseData2(
    val activateModelRelease: ActivateModelReleaseData?
) : app.graphql.C_2 {
    /**
     * Prints as "Data" to match the response root.
     */
    override fun toString(): String = "Data(activateModelRelease=$activateModelRelease)"
}
