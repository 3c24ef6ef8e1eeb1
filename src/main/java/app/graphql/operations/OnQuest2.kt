/*
 * Holds the optional shortlisted photos of a quest result; toString labels it OnQuest.
 */
package app.graphql.operations

data class OnQuest2(
  val shortlistedPhotos: ShortlistedPhotos?
) {
  override fun toString(): String = "OnQuest(shortlistedPhotos=$shortlistedPhotos)"
}
