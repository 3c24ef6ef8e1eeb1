/*
 * Turns discover items and profile requests into argument bundles for PhotosFragmentV2 and builds
 * the fragment from them. buildDiscoverBundle drives the discover path: buildQuery fills the
 * request parameters by item type and feature; resolveEndpoint, resolveSourceType and
 * resolveFeatureKey pick the resource path, feed source and feature label; and createArguments
 * writes them under the fragment's argument keys. All members are stateless static functions.
 */
package app.photos2

import android.os.Bundle
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.models.discover.DiscoverItemV2.Feature
import com.ixnoto.core.models.discover.DiscoverItemV2.Type
import com.ixnoto.core.rest.QueryMap
import app.diskcache.DiscoverFeatureLabels
import analytics.FeedSource

/**
 * Builds PhotosFragmentV2 arguments and fragments for discover items and profile photos.
 */
class DiscoverPhotosNavigator {
    companion object {

        @JvmStatic
        fun newFragment(args: Bundle): PhotosFragmentV2 = PhotosFragmentV2().apply { arguments = args }


        /**
         * Own photos use the profile endpoint and carry no feed source, while other users' photos
         * use the user endpoint with the Profile source. The upload card flag is always set, and
         * the licensing flag is added after the shared arguments are built.
         */
        @JvmStatic
        fun newProfilePhotosFragment(
            userId: Int,
            photoPrivacy: PhotoPrivacy,
            includeLicensing: Boolean,
            shouldShowLicensing: Boolean
        ): PhotosFragmentV2 =
            createArguments(
                QueryMap("userId", userId, "privacy", photoPrivacy, "include_licensing", includeLicensing),
                if (User.isCurrentUser(userId)) "/profile/photos" else "/user/photos",
                if (User.getCurrentUser()?.id?.toInt() == userId) null else FeedSource.Profile,
                shouldAddUploadCard = true
            ).apply { putBoolean(ListFragment.ARG_SHOW_LICENSING, shouldShowLicensing) }
                .let { newFragment(it) }

        /**
         * Every key except the feature is written even when its value is null; the feature label
         * is written only when present, and the nested bundle goes under the extra-args key.
         */
        @JvmStatic
        @JvmOverloads
        fun createArguments(
            query: QueryMap?,
            resourceUrl: String?,
            sourceType: FeedSource?,
            featureLabel: String? = null,
            shouldAddUploadCard: Boolean = false,
            batchIdSeed: String? = null,
            bundle: Bundle? = null
        ): Bundle {
            val args = Bundle()
            args.putSerializable(PhotosFragmentV2.ARG_QUERY_MAP, query)
            args.putString(PhotosFragmentV2.ARG_RESOURCE_URL, resourceUrl)
            args.putBoolean(PhotosFragmentV2.ARG_SHOULD_ADD_UPLOAD_CARD, shouldAddUploadCard)
            args.putString(PhotosFragmentV2.ARG_BATCHID_SEED, batchIdSeed)
            args.putSerializable(PhotosFragmentV2.ARG_SOURCE_TYPE, sourceType)
            args.putBundle(PhotosFragmentV2.ARG_EXTRA_ARGS, bundle)
            if (featureLabel != null) {
                args.putString(PhotosFragmentV2.ARG_FEATURE, featureLabel)
            }
            return args
        }

        @JvmStatic
        fun buildQuery(discoverItem: DiscoverItemV2): QueryMap {
            // Every query asks for 25 results per page; put takes the value first and the key
            // second. Types not listed add nothing more, so they query with rpp alone.
            val query = QueryMap("rpp", 25)
            val feature = discoverItem.feature
            when (discoverItem.type) {
                Type.TAG -> query.put(discoverItem.title, "tag")
                Type.SEARCH -> query.put(discoverItem.title, "term")
                Type.FEATURE -> when (feature) {
                    Feature.POPULAR -> {
                        query.put(Feature.POPULAR.feature, "feature")
                        query.put(true, "personalized_categories")
                    }

                    // Undiscovered reuses the popular feature, narrowed by the followers_count
                    // value lt:200.
                    Feature.UNDISCOVERED -> {
                        query.put(Feature.POPULAR.feature, "feature")
                        query.put("lt:200", "followers_count")
                    }

                    Feature.PLACES -> {
                        query.put(true, "ignoreNSFWSetting")
                        query.put(feature?.feature, "feature")
                    }

                    Feature.FRESH -> {
                        query.put(Feature.FRESH.feature, "feature")
                        query.put(java.lang.Boolean.TRUE.toString(), "quality")
                    }

                    else -> query.put(feature?.feature, "feature")
                }

                Type.CATEGORY -> {
                    query.put(feature?.feature, "feature")
                    query.put(discoverItem.category?.name, "only")
                }

                Type.GEAR -> {
                    query.put(true, "ignoreNSFWSetting")
                    val equipment = discoverItem.equipment
                    // Any equipment that isn't a camera, including a missing one, is sent as
                    // lens_id, whose value is then null when equipment is missing.
                    if (equipment != null && equipment.isCamera) {
                        query.put(discoverItem.equipment?.id, "camera_id")
                    } else {
                        query.put(discoverItem.equipment?.id, "lens_id")
                    }
                    query.put(discoverItem.feature?.feature, "feature")
                }

                else -> {}
            }
            return query
        }

        @JvmStatic
        @JvmOverloads
        fun buildDiscoverBundle(
            discoverItem: DiscoverItemV2,
            extraParams: QueryMap? = null,
            batchIdSeed: String? = null
        ): Bundle {
            val query: QueryMap = buildQuery(discoverItem)
            // Extra parameters are merged after the built ones, so a shared key takes the extra
            // value; an empty or null map changes nothing.
            if (extraParams != null && !extraParams.isEmpty) query.params.putAll(extraParams.params)
            val resourceUrl = resolveEndpoint(discoverItem)
            val sourceType: FeedSource = resolveSourceType(discoverItem)
            val featureKey: String? = resolveFeatureKey(discoverItem)
            return createArguments(
                query,
                resourceUrl,
                sourceType,
                batchIdSeed,
                true,
                featureKey
            ).apply {
                // Only filterable items get the filter flag, while the full discover item is
                // always parcelled into the arguments.
                if (DiscoverItemV2.isFilterable(discoverItem)) {
                    putBoolean(PhotosFragmentV2.ARG_SUPPORTS_FILTERS, true)
                }
                putParcelable(PhotosFragmentV2.ARG_DISCOVER_ITEM, discoverItem)
            }
        }

        /** The arguments of a discover photo list (PhotosFragmentV2) titled [title]. */
        @JvmStatic
        @JvmOverloads
        fun createDiscoverArgs(discoverItem: DiscoverItemV2, extraParams: QueryMap? = null, title: String? = null): Bundle =
            buildDiscoverBundle(discoverItem, extraParams, title)

        @JvmStatic
        fun resolveEndpoint(discoverItem: DiscoverItemV2): String = when (discoverItem.type) {
            DiscoverItemV2.Type.SEARCH, Type.TAG -> "/photos/search"
            Type.GEAR -> "/equipments/photos"
            else -> "/photos"
        }

        fun resolveFeatureKey(discoverItem: DiscoverItemV2): String? = when (discoverItem.type) {
            // Feature items look up a fixed label map and get null for an unmapped feature;
            // category labels depend on both category and feature; other types have no label.
            Type.FEATURE -> DiscoverFeatureLabels.featureLabels[discoverItem.feature]
            Type.CATEGORY -> DiscoverFeatureLabels.categoryLabel(discoverItem.category, discoverItem.feature)
            else -> null
        }

        @JvmStatic
        fun resolveSourceFromPath(discoverPath: String): FeedSource {
            // Matches the path exactly: both the public and private gallery item paths count as
            // Galleries, and any unlisted path, including one with a query suffix, is Other.
            return when (discoverPath) {
                "/user/photos" -> FeedSource.Profile
                "/user/galleries/items" -> FeedSource.Galleries
                "/user/private_galleries/items" -> FeedSource.Galleries
                "/quests/shortlist", "/quests/inspirations" -> FeedSource.Quest
                else -> FeedSource.Other
            }
        }

        fun resolveSourceType(discoverItem: DiscoverItemV2): FeedSource {
            // Checks feature, then type, then group type, and the first non-null one decides even
            // when it maps to Other: a search item with feature POPULAR gets ExplorePopular, and
            // with no feature it gets Search.
            if (discoverItem.feature != null) {
                return when (discoverItem.feature) {
                    Feature.POPULAR, Feature.UNDISCOVERED, Feature.TRENDING -> FeedSource.ExplorePopular
                    Feature.EDITORS -> FeedSource.ExploreEditors
                    Feature.UPCOMING -> FeedSource.ExploreUpcoming
                    Feature.PLACES -> FeedSource.Places
                    Feature.FRESH, Feature.LATEST -> FeedSource.ExploreFresh
                    else -> FeedSource.Other
                }
            }
            // A non-null type other than SEARCH returns Other here, so groupType is reached only
            // when both feature and type are null.
            if (discoverItem.type != null) {
                return when (discoverItem.type) {
                    DiscoverItemV2.Type.SEARCH -> FeedSource.Search
                    else -> FeedSource.Other
                }
            }
            if (discoverItem.groupType != null) {
                return when (discoverItem.groupType) {
                    DiscoverItemV2.GroupType.PLACES -> FeedSource.Places
                    else -> FeedSource.Other
                }
            }
            return FeedSource.Other
        }


    }
}
