/*
 * Models one section of the discover screen (a feature feed, a photo category, a tag, a search
 * result or a piece of gear) as a parcelable value that carries its photo items. Companion
 * factories build each kind through builder(), and read titles, subtitles and icons from the app
 * resources captured once in the companion. Category items sit in a shared static map that is
 * filled on first use and then adjusted on every call for the nude and uncategorized flags;
 * callers get a copy of it. Feature strings become enum values through a lookup table, and unknown
 * ones are reported through RestManager. withFeature, withItems and updateFeatureHeaders return
 * new items and leave the receiver as it was.
 */
package com.ixnoto.core.models.discover

import android.os.Parcelable
import app.core.AppGlobals
import com.ixnoto.core.R
import com.ixnoto.core.models.Equipment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RestManager
import app.diskcache.Identifiable
import kotlinx.parcelize.Parcelize
import app.core.UserSessionStore as AppEnvironment
import java.util.ArrayList

/**
 * Every field is written to the parcel. When a field is left out, iconResource falls back to
 * NO_ICON_RESOURCE (-1), category to null and maxRows to 0. The Identifiable id is made from
 * groupType and title, so two items whose groupType and title match share an id even when their
 * feature or category differs.
 */
@Parcelize
data class DiscoverItemV2(
    val title: String = NO_SUBTITLE,
    val subtitle: String? = NO_SUBTITLE,
    val groupType: GroupType? = GroupType.UNKNOWN,
    val type: Type?,
    val feature: Feature?,
    val category: Category? = NO_SUCH_CATEGORY,
    val equipment: Equipment?,
    val iconResource: Int? = NO_ICON_RESOURCE,
    val maxRows: Int? = 0,
    val items: List<DiscoverPhotoItem>?
) : Parcelable, Identifiable {

    /**
     * Each constant carries the lowercase string that findByName matches on. featureString, by
     * contrast, yields the constant name (for example "POPULAR", not "popular").
     */
    enum class Feature(val feature: String) {
        POPULAR_FOR_ME("popular_for_me"),
        UNDISCOVERED("undiscovered"),
        JUST_FOR_YOU("just_for_you"),
        POPULAR("popular"),
        EDITORS("editors"),
        UPCOMING("upcoming"),
        FRESH("fresh"),
        DEBUT("debut"),
        NEAR_ME("near_me"),
        PLACES("places"),
        TRENDING("trending"),
        LATEST("latest"),
        CITY("city");

        companion object {

            // The features under the names that the photo list factory (app.photos2) uses.
            @JvmField val FOR_YOU = POPULAR_FOR_ME
            @JvmField val FOLLOWING = UNDISCOVERED
            @JvmField val FRESH_TODAY = LATEST

            /**
             * Filled exactly once, in the companion init, with one entry per constant (13 in all),
             * keyed by that constant's lowercase string.
             */
            private val FEATURES_LOOKUP: MutableMap<String, Feature> = HashMap()

            init {
                for (feature in values()) {
                    FEATURES_LOOKUP[feature.feature] = feature
                }
            }

            /**
             * The match is exact and case-sensitive. For example, "popular" returns POPULAR, while
             * "POPULAR" or "Popular" records an exception through RestManager and returns null, so
             * callers must handle null.
             */
            @JvmStatic
            fun findByName(name: String): Feature? {
                return if (FEATURES_LOOKUP.containsKey(name)) {
                    FEATURES_LOOKUP[name]
                } else {
                    val s =
                        "Enumeration $Companion::class.java.name has no value for 'name=$name'"
                    RestManager.recordException(Throwable(s))
                    null
                }
            }
        }
    }

    /**
     * A category's fixed English name (for example "Black and White") next to its localized
     * displayName and numeric id. isSelected is the only mutable field, and the items in
     * sCategoriesMap share their Category instances with every map copy returned.
     */
    @Parcelize
    data class Category(
        val name: String,
        val displayName: String,
        val categoryId: Int,
        var isSelected: Boolean = false
    ) : Parcelable, Identifiable {
        /**
         * Both this property and getId() hand back categoryId, so the cache identity of a category
         * is its numeric id (for example 5 for Black and White).
         */
        @get:JvmName("id")
        val id: Int
            get() = categoryId

        override fun getId(): Int = id
    }

    enum class Type {
        FEATURE,
        CATEGORY,
        TAG,
        SEARCH,
        GEAR;

        companion object {
            /** A category's photos, under the name that the photo list factory (app.photos2) uses. */
            @JvmField val SUBCATEGORY = CATEGORY
        }
    }

    /**
     * Uses the enum constant name, not the lowercase feature string, and gives an empty string
     * when feature is null.
     */
    val featureString: String
        get() = feature?.name ?: ""

    override fun getId(): String = id

    /**
     * Built from the groupType constant name and the title with each space turned into an
     * underscore. For example, groupType GRID with title "Black and White" gives
     * "GRID-Black_and_White".
     */
    @get:JvmName("id")
    val id: String
        get() = String.format("%s-%s", groupType, title.replace(" ".toRegex(), "_"))

    /**
     * Rebuilds the item with maxRows and every non-null groupType, type, category, equipment and
     * items carried over, then re-reads the title, subtitle and icon from resources for the
     * recognized features. title, subtitle and iconResource are not copied from this item. For
     * LATEST, PLACES, TRENDING or a null feature they are left at whatever builder() gives by
     * default. Unlike fromFeature, the existing type is kept rather than forced to FEATURE.
     */
    fun updateFeatureHeaders(): DiscoverItemV2 {
        val discoverItem = DiscoverItemV2.builder().maxRows(maxRows)
        if (groupType != null) discoverItem.groupType(groupType)
        if (type != null) discoverItem.type(type)
        if (category != null) discoverItem.category(category)
        if (equipment != null) discoverItem.equipment(equipment)
        if (items != null) discoverItem.items(items)
        feature?.let {
            discoverItem.feature(it)
            when (it) {
                Feature.POPULAR -> discoverItem
                    .title(res.getString(R.string.popular))
                    .subtitle(res.getString(R.string.most_popular_title))
                    .iconResource(R.drawable.ic_popular)
                Feature.EDITORS -> discoverItem
                    .title(res.getString(R.string.editors))
                    .subtitle(res.getString(R.string.editors_title))
                    .iconResource(R.drawable.ic_editors)
                Feature.UPCOMING -> discoverItem
                    .title(res.getString(R.string.upcoming))
                    .subtitle(res.getString(R.string.upcoming_title))
                    .iconResource(R.drawable.ic_upcoming)
                Feature.FRESH -> discoverItem
                    .title(res.getString(R.string.fresh))
                    .subtitle(res.getString(R.string.fresh_title))
                    .iconResource(R.drawable.ic_fresh)
                Feature.DEBUT -> discoverItem
                    .title(res.getString(R.string.debut))
                    .subtitle(res.getString(R.string.debut_title))
                    .iconResource(R.drawable.ic_debut)
                Feature.JUST_FOR_YOU -> discoverItem
                    .title(res.getString(R.string.just_for_you))
                    .subtitle(res.getString(R.string.just_for_you_title))
                    .iconResource(R.drawable.ic_debut)
                Feature.UNDISCOVERED -> discoverItem
                    .title(res.getString(R.string.undiscovered))
                    .subtitle(res.getString(R.string.undiscovered_title))
                    .iconResource(R.drawable.ic_undiscovered)
                Feature.POPULAR_FOR_ME -> discoverItem
                    .title(res.getString(R.string.popular_for_me))
                    .subtitle(res.getString(R.string.popular_for_me_title))
                    .iconResource(R.drawable.ic_popular_for_me)
                // NEAR_ME and CITY get a title and icon but no subtitle.
                Feature.NEAR_ME -> discoverItem
                    .title(res.getString(R.string.pslp_title_near_me))
                    .iconResource(R.drawable.ic_popular)
                Feature.CITY -> discoverItem.title(res.getString(R.string.curious_kit_title)).iconResource(
                    R.drawable.ic_popular
                )
                else -> discoverItem
            }
        }
        return discoverItem.build()
    }

    /**
     * Returns the receiver itself when the feature already matches, so callers may get back the
     * same instance. Otherwise it copies every field into a new builder, including the nullable
     * iconResource and maxRows, and changes only the feature.
     */
    fun withFeature(feature: Feature): DiscoverItemV2 =
        if (this.feature == feature) this
        else DiscoverItemV2.builder()
            .feature(feature)
            .title(title).apply {
                subtitle?.let { subtitle(it) }
                groupType?.let { groupType(it) }
                type?.let { type(it) }
                category?.let { category(it) }
                equipment?.let { equipment(it) }
                items?.let { items(it) }
            }
            .iconResource(iconResource).maxRows(maxRows).build()

    /**
     * Data-class copy: only items changes, and passing null clears them.
     */
    fun withItems(items: List<DiscoverPhotoItem>?) = copy(items = items)

    /**
     * id uses the constant name (for example HERO), not this lowercase string.
     */
    enum class GroupType(val groupType: String) {
        HERO("hero"),
        GRID("grid"),
        CAROUSEL("carousel"),
        AROUND_ME("around_me"),
        PLACES("places"),
        UNKNOWN("unknown")
    }

    companion object {
        const val NO_ICON_RESOURCE = -1
        const val NO_SUBTITLE = ""
        /**
         * Default for category. isFilterable treats an item with this value as uncategorized.
         */
        val NO_SUCH_CATEGORY: Category? = null
        /**
         * Captured the first time the companion is touched, so AppGlobals must already hold a
         * context by then. Strings are still looked up on each call, so they follow the current
         * configuration of this Resources object.
         */
        private val res = AppGlobals.getContext().resources
        /**
         * Shared across all callers and filled lazily by getCategoriesMap. Keys are category ids,
         * with -1 as the "Select Category" entry.
         */
        private var sCategoriesMap = HashMap<Int, DiscoverItemV2>()

        /**
         * Category items built by this overload carry the POPULAR feature.
         */
        @JvmStatic
        fun getCategoriesMap(showNude: Boolean, showUncategorized: Boolean): HashMap<Int, DiscoverItemV2> =
            getCategoriesMap(Feature.POPULAR, showNude, showUncategorized)


        /**
         * True only for a non-null, non-GEAR item with feature POPULAR, EDITORS, UPCOMING or FRESH
         * and no category. For example, fromFeature(Feature.FRESH) passes, while a category entry
         * from getCategoriesMap fails even though its feature is POPULAR, because its category is
         * set.
         */
        @JvmStatic
        fun isFilterable(discoverItemV2: DiscoverItemV2?): Boolean {
            return discoverItemV2 != null &&
                    discoverItemV2.type != Type.GEAR && (
                    discoverItemV2.feature == Feature.POPULAR ||
                            discoverItemV2.feature == Feature.EDITORS ||
                            discoverItemV2.feature == Feature.UPCOMING ||
                            discoverItemV2.feature == Feature.FRESH
                    ) && discoverItemV2.category == null
        }

        @JvmStatic
        fun resString(id: Int): String = res.getString(id)

        /**
         * Gives a copy of the shared category map: the -1 placeholder plus 28 fixed categories,
         * with Nude (4) and Boudoir (31) added only when showNude is set and Uncategorized (0)
         * only when showUncategorized is set. Passing false removes these three keys from the
         * shared map, so each call's flags decide them.
         */
        @JvmStatic
        fun getCategoriesMap(
            feature: Feature,
            showNude: Boolean,
            showUncategorized: Boolean
        ): HashMap<Int, DiscoverItemV2> {
            // This block runs only while the map is empty, so the fixed entries keep the feature
            // of the first call that filled them. Later calls with a different feature still get
            // those items; only keys 4, 31 and 0 are rebuilt with the feature passed in.
            if (sCategoriesMap.isEmpty()) {
                // The placeholder entry that heads a category picker. It carries a real Category
                // with id -1.
                sCategoriesMap[-1] =
                    fromCategory(feature, R.string.filter_select_category, "Select Category", -1)
                sCategoriesMap[10] =
                    fromCategory(feature, R.string.abstract_category, "Abstract", 10)
                sCategoriesMap[11] =
                    fromCategory(feature, R.string.animals_category, "Animals", 11)
                sCategoriesMap[29] =
                        fromCategory(feature, R.string.aerial_category, "Aerial", 29)
                sCategoriesMap[5] =
                    fromCategory(feature, R.string.black_and_white_category, "Black and White", 5)
                sCategoriesMap[1] =
                    fromCategory(feature, R.string.celebrities_category, "Celebrities", 1)
                sCategoriesMap[9] =
                    fromCategory(feature, R.string.city_and_architecture, "City and Architecture", 9)
                sCategoriesMap[15] =
                    fromCategory(feature, R.string.commercial_category, "Commercial", 15)
                sCategoriesMap[16] =
                    fromCategory(feature, R.string.concert, "Concert", 16)
                sCategoriesMap[20] =
                    fromCategory(feature, R.string.family, "Family", 20)
                sCategoriesMap[14] =
                    fromCategory(feature, R.string.fashion_category, "Fashion", 14)
                sCategoriesMap[2] =
                    fromCategory(feature, R.string.film_category, "Film", 2)
                sCategoriesMap[24] =
                    fromCategory(feature, R.string.fine_art_category, "Fine Art", 24)
                sCategoriesMap[23] =
                    fromCategory(feature, R.string.food_category, "Food", 23)
                sCategoriesMap[3] =
                    fromCategory(feature, R.string.journalism_category, "Journalism", 3)
                sCategoriesMap[8] =
                    fromCategory(feature, R.string.landscapes_category, "Landscapes", 8)
                sCategoriesMap[12] =
                    fromCategory(feature, R.string.macro_category, "Macro", 12)
                sCategoriesMap[18] =
                    fromCategory(feature, R.string.nature_category, "Nature", 18)
                sCategoriesMap[30] =
                    fromCategory(feature, R.string.night, "Night", 30)
                sCategoriesMap[7] =
                    fromCategory(feature, R.string.people_category, "People", 7)
                sCategoriesMap[19] =
                    fromCategory(feature, R.string.performing_arts_category, "Performing Arts", 19)
                sCategoriesMap[17] =
                    fromCategory(feature, R.string.sport_category, "Sport", 17)
                sCategoriesMap[6] =
                    fromCategory(feature, R.string.still_life_category, "Still Life", 6)
                sCategoriesMap[21] =
                    fromCategory(feature, R.string.street_category, "Street", 21)
                sCategoriesMap[26] =
                    fromCategory(feature, R.string.transportation, "Transportation", 26)
                sCategoriesMap[13] =
                    fromCategory(feature, R.string.travel_category, "Travel", 13)
                sCategoriesMap[22] =
                    fromCategory(feature, R.string.underwater_category, "Underwater", 22)
                sCategoriesMap[27] =
                    fromCategory(feature, R.string.urban_exploration_category, "Urban Exploration", 27)
                sCategoriesMap[25] =
                    fromCategory(feature, R.string.wedding_category, "Wedding", 25)

            }

            // Rebuilt on every call with showNude, so these two items always carry the feature
            // passed in now.
            if (showNude) {
                sCategoriesMap[4] =
                    fromCategory(feature, R.string.nude_category, "Nude", 4)
                sCategoriesMap[31] =
                    fromCategory(feature, R.string.boudoir_category, "Boudoir", 31)
            } else {
                sCategoriesMap.remove(4)
                sCategoriesMap.remove(31)
            }
            if (showUncategorized) {
                sCategoriesMap[0] =
                    fromCategory(feature, R.string.uncategorized_category, "Uncategorized", 0)
            } else {
                sCategoriesMap.remove(0)
            }

            // A shallow copy. Callers can add or remove keys without touching the cache, but the
            // DiscoverItemV2 values and their Category objects stay shared with it.
            return HashMap(sCategoriesMap)
        }

        @JvmStatic
        fun getSortedCategoryList(showNude: Boolean, showUncategorized: Boolean): List<DiscoverItemV2> =
            getSortedCategoryList(Feature.POPULAR, showNude, showUncategorized)

        /**
         * Unlike the map, this list is built fresh on every call and has no "Select Category"
         * entry. Its order is alphabetical by English name: 28 fixed categories, Boudoir and Nude
         * slotted into their alphabetical places when showNude is set, and Uncategorized always
         * last. That gives 31 items with both flags set.
         */
        @JvmStatic
        fun getSortedCategoryList(
            feature: Feature,
            showNude: Boolean,
            showUncategorized: Boolean
        ): List<DiscoverItemV2> = ArrayList<DiscoverItemV2>().apply {
            add(fromCategory(feature, R.string.abstract_category, "Abstract", 10))
            add(fromCategory(feature, R.string.aerial_category, "Aerial", 29))
            add(fromCategory(feature, R.string.animals_category, "Animals", 11))
            add(fromCategory(feature, R.string.black_and_white_category, "Black and White", 5))
            // Boudoir goes after Black and White here, and Nude after Night further down, so the
            // alphabetical order holds.
            if (showNude) add(fromCategory(feature, R.string.boudoir_category, "Boudoir", 31))
            add(fromCategory(feature, R.string.celebrities_category, "Celebrities", 1))
            add(fromCategory(feature, R.string.city_and_architecture, "City and Architecture", 9))
            add(fromCategory(feature, R.string.commercial_category, "Commercial", 15))
            add(fromCategory(feature, R.string.concert, "Concert", 16))
            add(fromCategory(feature, R.string.family, "Family", 20))
            add(fromCategory(feature, R.string.fashion_category, "Fashion", 14))
            add(fromCategory(feature, R.string.film_category, "Film", 2))
            add(fromCategory(feature, R.string.fine_art_category, "Fine Art", 24))
            add(fromCategory(feature, R.string.food_category, "Food", 23))
            add(fromCategory(feature, R.string.journalism_category, "Journalism", 3))
            add(fromCategory(feature, R.string.landscapes_category, "Landscapes", 8))
            add(fromCategory(feature, R.string.macro_category, "Macro", 12))
            add(fromCategory(feature, R.string.nature_category, "Nature", 18))
            add(fromCategory(feature, R.string.night, "Night", 30))
            if (showNude) add(fromCategory(feature, R.string.nude_category, "Nude", 4))
            add(fromCategory(feature, R.string.people_category, "People", 7))
            add(fromCategory(feature, R.string.performing_arts_category, "Performing Arts", 19))
            add(fromCategory(feature, R.string.sport_category, "Sport", 17))
            add(fromCategory(feature, R.string.still_life_category, "Still Life", 6))
            add(fromCategory(feature, R.string.street_category, "Street", 21))
            add(fromCategory(feature, R.string.transportation, "Transportation", 26))
            add(fromCategory(feature, R.string.travel_category, "Travel", 13))
            add(fromCategory(feature, R.string.underwater_category, "Underwater", 22))
            add(fromCategory(feature, R.string.urban_exploration_category, "Urban Exploration", 27))
            add(fromCategory(feature, R.string.wedding_category, "Wedding", 25))
            if (showUncategorized) {
                add(fromCategory(feature, R.string.uncategorized_category, "Uncategorized", 0))
            }
        }

        /**
         * A new list is built on every read. It holds five feature items in either case: the
         * preference flag chooses whether POPULAR_FOR_ME leads or JUST_FOR_YOU follows POPULAR.
         */
        val featureList: List<DiscoverItemV2>
            get() = object : ArrayList<DiscoverItemV2>() {
                init {
                    // The preference defaults to false, so an unset key gives UNDISCOVERED,
                    // POPULAR, JUST_FOR_YOU.
                    if (AppEnvironment.getInstance().preferences.getBoolean("showPersonalizedCategories", false)) {
                        add(fromFeature(Feature.POPULAR_FOR_ME))
                        add(fromFeature(Feature.UNDISCOVERED))
                        add(fromFeature(Feature.POPULAR))
                    } else {
                        add(fromFeature(Feature.UNDISCOVERED))
                        add(fromFeature(Feature.POPULAR))
                        add(fromFeature(Feature.JUST_FOR_YOU))
                    }
                    // EDITORS and FRESH always close the list, whichever branch ran above.
                    add(fromFeature(Feature.EDITORS))
                    add(fromFeature(Feature.FRESH))
                }
            }

        /**
         * Looks up a category item by numeric id, for example 11 gives the Animals item. An
         * unknown id is reported through RestManager and produces a fallback item whose Category
         * has an empty name and id 0, titled with the unknown_category string.
         */
        @JvmStatic
        fun fromCategoryId(id: Int): DiscoverItemV2 {
            val feature = Feature.POPULAR
            // Both flags are on so that ids 4, 31 and 0 resolve. The call also writes these keys
            // into the shared map, but a later getCategoriesMap call with false flags removes them
            // again before copying.
            val categoriesMap = getCategoriesMap(feature, showNude = true, showUncategorized = true)

            val item = categoriesMap?.get(id)
            return if (item != null) {
                item
            } else {
                RestManager.recordException(Throwable("No DiscoverItem found with ID = $id'"))
                fromCategory(feature, R.string.unknown_category, "", 0)
            }
        }

        /**
         * Gives a TAG item holding exactly one photo. The subtitle comes from formatting the
         * search_tag_to_find_more_photos string with the tag.
         */
        @JvmStatic
        fun fromTagAndPhoto(tag: String, photo: Photo): DiscoverItemV2 {
            val items = listOf(DiscoverPhotoItem.builder().photo(photo).build())
            return builder()
                .title(tag)
                .subtitle(String.format(res.getString(R.string.search_tag_to_find_more_photos), tag))
                .type(Type.TAG)
                .iconResource(R.drawable.ic_hashtag)
                .items(items)
                .build()
        }

        /**
         * The localized string serves as both the item title and the Category's displayName. name
         * stays the fixed English label passed in, so the Category keeps a locale-independent
         * name.
         */
        private fun fromCategory(feature: Feature, id: Int, name: String, categoryId: Int): DiscoverItemV2 {
            val displayName = res.getString(id)
            return fromCategory(feature, displayName, Category(name, displayName, categoryId))
        }

        /**
         * Every category item has type CATEGORY and the given feature. subtitle, icon, groupType
         * and maxRows are left to the builder defaults.
         */
        private fun fromCategory(feature: Feature, title: String, category: Category): DiscoverItemV2 {
            return builder()
                .title(title)
                .type(Type.CATEGORY)
                .feature(feature)
                .category(category)
                .build()
        }

        /**
         * Sets type FEATURE and the feature, then fills title, subtitle and icon for the
         * recognized features, using the same mapping as updateFeatureHeaders. DEBUT and
         * JUST_FOR_YOU share the debut icon.
         */
        @JvmStatic
        fun fromFeature(feature: Feature): DiscoverItemV2 {
            val discoverItem = builder()
                .type(Type.FEATURE)
                .feature(feature)
            when (feature) {
                Feature.POPULAR -> discoverItem
                    .title(res.getString(R.string.popular))
                    .subtitle(res.getString(R.string.most_popular_title))
                    .iconResource(R.drawable.ic_popular)
                Feature.EDITORS -> discoverItem
                    .title(res.getString(R.string.editors))
                    .subtitle(res.getString(R.string.editors_title))
                    .iconResource(R.drawable.ic_editors)
                Feature.UPCOMING -> discoverItem
                    .title(res.getString(R.string.upcoming))
                    .subtitle(res.getString(R.string.upcoming_title))
                    .iconResource(R.drawable.ic_upcoming)
                Feature.FRESH -> discoverItem
                    .title(res.getString(R.string.fresh))
                    .subtitle(res.getString(R.string.fresh_title))
                    .iconResource(R.drawable.ic_fresh)
                Feature.DEBUT -> discoverItem
                    .title(res.getString(R.string.debut))
                    .subtitle(res.getString(R.string.debut_title))
                    .iconResource(R.drawable.ic_debut)
                Feature.JUST_FOR_YOU -> discoverItem
                    .title(res.getString(R.string.just_for_you))
                    .subtitle(res.getString(R.string.just_for_you_title))
                    .iconResource(R.drawable.ic_debut)
                Feature.POPULAR_FOR_ME -> discoverItem
                    .title(res.getString(R.string.popular_for_me))
                    .subtitle(res.getString(R.string.popular_for_me_title))
                    .iconResource(R.drawable.ic_popular_for_me)
                Feature.UNDISCOVERED -> discoverItem
                    .title(res.getString(R.string.undiscovered))
                    .subtitle(res.getString(R.string.undiscovered_title))
                    .iconResource(R.drawable.ic_undiscovered)
                // NEAR_ME and CITY get no subtitle. LATEST, PLACES and TRENDING fall through to
                // the else branch, so for them only type and feature are set.
                Feature.NEAR_ME -> discoverItem
                    .title(res.getString(R.string.pslp_title_near_me))
                    .iconResource(R.drawable.ic_popular)
                Feature.CITY -> discoverItem
                    .title(res.getString(R.string.curious_kit_title))
                    .iconResource(R.drawable.ic_popular)
                else -> discoverItem
            }
            return discoverItem.build()
        }

        /**
         * Needs equipment.friendlyName to be non-null: the !! throws NullPointerException
         * otherwise. The item has type GEAR, which isFilterable always rejects.
         */
        @JvmStatic
        fun fromEquipment(equipment: Equipment): DiscoverItemV2 =
            builder()
                .title(equipment.friendlyName!!)
                .type(Type.GEAR)
                .equipment(equipment)
                .build()

        /**
         * The entry point for every factory above; the properties set on it become the constructor
         * fields.
         */
        @JvmStatic
        fun builder() = DiscoverItemV2Builder()
    }
}
