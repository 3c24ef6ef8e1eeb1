/*
 * Turns a discover item, a quest or a plain endpoint into the argument Bundle a PhotosFragment
 * reads, and then into the fragment itself. For discover items, buildQuery, endpointPath,
 * featureLabel and sourceFor each derive one part from the item's type and feature.
 * createArguments packs those parts under the fragment's keys, and the new* methods add flags such
 * as refresh and filtering before newFragment attaches the bundle. The makeArgs and newInstance
 * overloads only forward to these builders.
 */
package app.photos2

import android.os.Bundle
import app.diskcache.DiscoverFeatureLabels
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.Equipment
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.viewlogger.ViewsLogger.ViewSource as FeedSource

/**
 * Builds the arguments and instances of [PhotosFragment] for discover items, quests and
 * plain endpoints.
 */
class PhotosFragmentFactory {

    /**
     * SEARCH and TAG items share the search endpoint, GEAR uses the equipment endpoint, and every
     * other type, including a null type, gets "/photos".
     */
    fun endpointPath(item: DiscoverItemV2): String = when (item.type) {
        DiscoverItemV2.Type.SEARCH,
        DiscoverItemV2.Type.TAG -> "/photos/search"
        DiscoverItemV2.Type.GEAR -> "/equipments/photos"
        else -> "/photos"
    }

    /**
     * Only FEATURE and SUBCATEGORY items get a label; every other type gets null. The discover
     * builders pass this value as the list identifier.
     */
    fun featureLabel(item: DiscoverItemV2): String? = when (item.type) {
        DiscoverItemV2.Type.FEATURE -> {
            DiscoverFeatureLabels.labels[item.feature]
        }
        DiscoverItemV2.Type.SUBCATEGORY -> DiscoverFeatureLabels.labelFor(item.category, item.feature)
        else -> null
    }

    fun buildQuery(item: DiscoverItemV2): QueryMap {
        // Every query starts with rpp set to 25. After that, put takes the value first and the key
        // second. A type with no branch below, such as a null type, sends only rpp.
        val query = QueryMap("rpp", 25)
        when (item.type) {
            DiscoverItemV2.Type.TAG -> {
                query.put(item.title, "tag")
            }
            DiscoverItemV2.Type.SEARCH -> {
                query.put(item.title, "term")
            }
            DiscoverItemV2.Type.FEATURE -> {
                when (item.feature) {
                    DiscoverItemV2.Feature.FOR_YOU -> {
                        // FOR_YOU and FOLLOWING both request the POPULAR feature and differ only
                        // in their one extra parameter.
                        query.put(DiscoverItemV2.Feature.POPULAR.feature, "feature")
                        query.put(true, "personalized_categories")
                    }
                    DiscoverItemV2.Feature.FOLLOWING -> {
                        query.put(DiscoverItemV2.Feature.POPULAR.feature, "feature")
                        query.put("lt:200", "followers_count")
                    }
                    DiscoverItemV2.Feature.PLACES -> {
                        query.put(true, "ignoreNSFWSetting")
                        query.put(item.feature?.feature, "feature")
                    }
                    else -> {
                        query.put(item.feature?.feature, "feature")
                    }
                }
            }
            // A category's pages: its photos in the page's feature (the discover feed reads "category")
            DiscoverItemV2.Type.CATEGORY -> {
                query.put(item.feature?.feature, "feature")
                query.put(item.category?.name, "category")
            }
            DiscoverItemV2.Type.SUBCATEGORY -> {
                query.put(item.feature?.feature, "feature")
                // A SUBCATEGORY puts the category name under "only" instead of "category", which
                // is the same key the filter callback writes the chosen category to.
                query.put(item.category?.name, "only")
            }
            DiscoverItemV2.Type.GEAR -> {
                query.put(true, "ignoreNSFWSetting")
                val equipment: Equipment? = item.equipment
                // If the equipment is null or is not a camera, the key is lens_id. With null
                // equipment, a null id is put under lens_id.
                val param = if (equipment != null && equipment.isCamera) "camera_id" else "lens_id"
                val item2: DiscoverItemV2 = item
                query.put(item2.equipment?.id, param)
                query.put(item2.feature?.feature, "feature")
            }
            else -> {
            }
        }
        return query
    }

    /**
     * Every key except the header title is written even when its value is null. The header title
     * is added only when it is non-null.
     */
    fun createArguments(item: QueryMap?, endpoint: String, source: FeedSource?, headerTitle: String? = null, isGraphql: Boolean = false, listIdentifier: String? = null, extras: Bundle? = null): Bundle {
        val args = Bundle()
        args.putSerializable(PhotosFragment.restQueryMapKey, item)
        args.putString(PhotosFragment.endpointKey, endpoint)
        args.putBoolean(PhotosFragment.isGraphqlKey, isGraphql)
        args.putString(PhotosFragment.listIdentifierKey, listIdentifier)
        args.putSerializable(PhotosFragment.featureNameKey, source)
        args.putBundle(PhotosFragment.additionalExtrasKey, extras)
        headerTitle?.let {
            args.putString(PhotosFragment.headerTitleKey, it)
        }
        return args
    }

    fun newFragment(args: Bundle) = PhotosFragment().apply {
        arguments = args
    }

    /**
     * feature is checked before type. For example, a SEARCH item whose feature is EDITORS gets
     * Editors, not Search. groupType is consulted only when both feature and type are null.
     */
    fun sourceFor(item: DiscoverItemV2): FeedSource = when {
        item.feature != null -> when (item.feature) {
            DiscoverItemV2.Feature.FOR_YOU,
            DiscoverItemV2.Feature.FOLLOWING,
            DiscoverItemV2.Feature.POPULAR -> FeedSource.Popular
            DiscoverItemV2.Feature.EDITORS -> FeedSource.Editors
            DiscoverItemV2.Feature.UPCOMING -> FeedSource.Upcoming
            DiscoverItemV2.Feature.PLACES -> FeedSource.Places
            DiscoverItemV2.Feature.FRESH,
            DiscoverItemV2.Feature.FRESH_TODAY -> FeedSource.Fresh
            else -> FeedSource.Other
        }
        item.type != null -> when (item.type) {
            DiscoverItemV2.Type.SEARCH -> FeedSource.Search
            else -> FeedSource.Other
        }
        item.groupType != null -> when (item.groupType) {
            DiscoverItemV2.GroupType.PLACES -> FeedSource.Places
            else -> FeedSource.Other
        }
        else -> FeedSource.Other
    }

    /**
     * The match is exact. "/user/photos/" with a trailing slash, or any path not listed, gives
     * Other.
     */
    fun sourceForEndpoint(endpoint: String) = when (endpoint) {
        "/quests/inspirations",
        "/quests/shortlist" -> FeedSource.Quest
        "/user/private_galleries/items",
        "/user/galleries/items" -> FeedSource.Galleries
        "/user/photos" -> FeedSource.Profile
        else -> FeedSource.Other
    }

    fun buildDiscoverArgs(item: DiscoverItemV2, queryMap: QueryMap?, headerTitle: String?): Bundle {
        val query = buildQuery(item)
        // The caller's parameters are copied into the query only after the item's own parameters
        // are built. An empty or null map leaves the built query unchanged.
        if (queryMap != null && !queryMap.isEmpty()) {
            query.params.putAll(queryMap.params)
        }
        // Discover arguments always mark the request as GraphQL and use the feature label as the
        // list identifier. For example, a TAG item titled "sunset" gets {rpp: 25, tag: "sunset"}
        // on "/photos/search" with source Other.
        val args = createArguments(query, endpointPath(item), sourceFor(item), headerTitle, true, featureLabel(item), null)
        if (DiscoverItemV2.isFilterable(item)) {
            args.putBoolean(PhotosFragment.applyFilterKey, true)
        }
        args.putParcelable(PhotosFragment.discoverItemKey, item)
        return args
    }

    fun newQuestPhotosFragment(userId: Int, questId: Int, photoPrivacy: PhotoPrivacy, includeLicensing: Boolean): PhotosFragment {
        val query = QueryMap("questId", questId, "privacy", photoPrivacy, "include_licensing", includeLicensing)
        val currentUser = User.getCurrentUser()
        // The current user's own quest photos get no view source
        val source = if (currentUser == null || userId != currentUser.id) FeedSource.Profile else null
        // With no signed-in user, the source is Profile.
        val args = createArguments(query, "/quest_photos_library", source, isGraphql = true)
        return newFragment(args)
    }

    fun newDiscoverFragment(item: DiscoverItemV2, refreshEnabled: Boolean): PhotosFragment {
        // This builds the same query, endpoint, source and identifier as buildDiscoverArgs, but it
        // takes no extra query map and no header title, and it also sets the refresh flag.
        val args = createArguments(buildQuery(item), endpointPath(item), sourceFor(item), isGraphql = true, listIdentifier = featureLabel(item))
        args.putBoolean(ListFragment.REFRESH_ENABLED_ARG, refreshEnabled)
        if (DiscoverItemV2.isFilterable(item)) {
            args.putBoolean(PhotosFragment.applyFilterKey, true)
        }
        args.putParcelable(PhotosFragment.discoverItemKey, item)
        return newFragment(args)
    }

    fun newQuestFragment(queryMap: QueryMap, quest: Quest, endpoint: String): PhotosFragment {
        val args = createArguments(queryMap, endpoint, sourceForEndpoint(endpoint), isGraphql = true)
        // The quest id is narrowed to Int before being stored as a string under the plain
        // "questId" key.
        args.putString("questId", quest.id.toInt().toString())
        args.putString("questSlug", quest.slug)
        return newFragment(args)
    }

    fun newEndpointFragment(queryMap: QueryMap?, endpoint: String, isGraphql: Boolean, extras: Bundle?, refreshEnabled: Boolean): PhotosFragment {
        // The view source is derived from the endpoint string alone, and the refresh flag is set
        // whatever the endpoint.
        val args = createArguments(queryMap, endpoint, sourceForEndpoint(endpoint), isGraphql = isGraphql, extras = extras)
        args.putBoolean(ListFragment.REFRESH_ENABLED_ARG, refreshEnabled)
        return newFragment(args)
    }

    // The builders under the names that PhotosFragment's companion calls them by.

    @JvmOverloads
    fun makeArgs(item: QueryMap?, endpoint: String?, source: FeedSource?, listIdentifier: String? = null, isGraphql: Boolean = false,
                 headerTitle: String? = null, extras: Bundle? = null): Bundle =
        createArguments(item, endpoint.orEmpty(), source, headerTitle, isGraphql, listIdentifier, extras)

    /**
     * This overload merges an optional query map and header title but sets no refresh flag, unlike
     * newInstance(item, refreshEnabled).
     */
    fun makeArgs(item: DiscoverItemV2, queryMap: QueryMap?, headerTitle: String?): Bundle = buildDiscoverArgs(item, queryMap, headerTitle)

    fun newInstance(args: Bundle): PhotosFragment = newFragment(args)

    fun newInstance(item: DiscoverItemV2, refreshEnabled: Boolean): PhotosFragment = newDiscoverFragment(item, refreshEnabled)

    fun newInstance(queryMap: QueryMap, quest: Quest, endpoint: String): PhotosFragment = newQuestFragment(queryMap, quest, endpoint)

    fun newInstance(queryMap: QueryMap?, endpoint: String, isGraphql: Boolean, extras: Bundle?, refreshEnabled: Boolean): PhotosFragment =
        newEndpointFragment(queryMap, endpoint, isGraphql, extras, refreshEnabled)

    fun newInstance(userId: Int, questId: Int, photoPrivacy: PhotoPrivacy, includeLicensing: Boolean): PhotosFragment =
        newQuestPhotosFragment(userId, questId, photoPrivacy, includeLicensing)
}
