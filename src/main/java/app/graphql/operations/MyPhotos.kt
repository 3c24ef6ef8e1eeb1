/*
 * Wraps a GQLPhotosInQuestList with its typename. photosInQuest is a second getter for that same
 * object.
 */
package app.graphql.operations

import app.graphql.response.GQLPhotosInQuestList as PhotosInQuestList

data class MyPhotos(
    val __typename: String,
    val gQLPhotosInQuestList: PhotosInQuestList,
) {
    val photosInQuest: PhotosInQuestList get() = gQLPhotosInQuestList
}
