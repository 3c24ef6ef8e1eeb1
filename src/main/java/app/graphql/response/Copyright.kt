package app.graphql.response

data class Copyright(
    val __typename: String,
    val gQLCopyrightAiData: CopyrightAiData2,
) {
    val data: CopyrightAiData2 get() = gQLCopyrightAiData
}
