package app.graphql.operations

data class PublishPhotoData(
    val publishPhoto: PublishPhotoMutation?,
) : app.graphql.C_2 {
    /**
     * Prints as Data, the GraphQL root name.
     */
    override fun toString(): String = "Data(publishPhoto=$publishPhoto)"
}
