/*
 * Quest result holding __typename and a nullable onQuest part; toString labels it Quest.
 */
package app.graphql.operations

data class Quest4(
  val __typename: kotlin.String,
  val onQuest: OnQuest2?,
) {
  override fun toString(): kotlin.String = "Quest(__typename=$__typename, onQuest=$onQuest)"
}
