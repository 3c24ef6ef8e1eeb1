package app.graphql.operations

import com.apollographql.apollo3.api.Query

/**
 * Data of the PhotoDiscoverSearch operation: the photos found, typed as a photo list.
 */
data class PhotoDiscoverSearchData(
    val photos: MyPhotosData2?,
) : Query.Data
