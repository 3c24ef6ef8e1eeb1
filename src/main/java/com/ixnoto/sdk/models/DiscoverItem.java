/*
 * Models one discover entry, which can be a feature feed, a photo category, a tag, a search term
 * or a piece of gear, and builds such entries from features, category ids, URLs and tags.
 * Localized titles and subtitles come from the static res handle, so an app context must exist
 * before first use. Category entries live in a shared static map: getCategoriesMap fills it once
 * and then adjusts the nudity and uncategorized entries on each call. getSortedCategoryList
 * instead builds fresh items in a fixed alphabetical order every time. fromUrl turns a discover
 * URL back into an item using its path, its query parameters and the lowercase feature names kept
 * in Feature.
 */
package com.ixnoto.sdk.models;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnoto.viewer.R;

import app.diskcache.Identifiable;
import app.common.util.AppContext;
import app.common.util.AppPreferences;
import app.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverItem implements Identifiable {
    /**
     * A photo category. name holds the English string that fromUrl matches against the only
     * parameter, and displayName holds the localized text. All fields are public, but only
     * selected has a setter.
     */
    public static final class Category implements Identifiable {
        public String name;

        public String displayName;

        public boolean selected;

        public int id;

        /**
         * New categories start unselected.
         */
        public Category(String name, String displayName, int id) {
            this(name, displayName, id, false);
        }

        public Category(String name, String displayName, int id, boolean selected) {
            this.name = name;
            this.displayName = displayName;
            this.id = id;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public Integer getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Each constant carries a lowercase name used in URLs and by getFeatureString. The parcel code
     * stores Enum.name() instead, which is the constant name.
     */
    public enum Feature {
        POPULAR_FOR_ME("popular_for_me"),
        UNDISCOVERED("undiscovered"),
        JUST_FOR_YOU("just_for_you"),
        POPULAR("popular"),
        EDITORS("editors"),
        UPCOMING("upcoming"),
        FRESH("fresh"),
        DEBUT("debut"),
        NEAR_ME("near_me"),
        CITY("city");

        Feature(String name) { this.name = name; }

        public static final Map<String, Feature> FEATURES_LOOKUP = new HashMap<>();

        /**
         * Separate from Enum.name(): for NEAR_ME, name() gives NEAR_ME while this field holds
         * near_me.
         */
        public String name;

        static {
            // The static block runs after the constants exist and after the map is created; enum
            // constructors cannot reach this static map, so the filling has to happen here.
            for(Feature category : values())  {
                FEATURES_LOOKUP.put(category.name, category);
            }
        }

        /**
         * Exact, case-sensitive lookup by lowercase name: "fresh" gives FRESH, while "FRESH" or
         * null throws IllegalArgumentException. Call FEATURES_LOOKUP.get directly to get null
         * instead of an exception.
         */
        public static Feature findByName(String featureName) {
            if(FEATURES_LOOKUP.containsKey(featureName)) {
                return FEATURES_LOOKUP.get(featureName);
            }
            throw new IllegalArgumentException(String.format("Enumeration '%s' has no value for 'name=%s'", Feature.class.getName(), featureName));
        }

        public String getName() {
            return name;
        }
    }

    /**
     * GEAR items are never filterable, and only CATEGORY items convert to the later model through
     * their category id.
     */
    public enum Type {
        FEATURE, CATEGORY, TAG, SEARCH, GEAR
    }

    /**
     * Default for items without an icon. fromFeature and fromTagAndLargeCoverUrl replace it.
     */
    public static final int NO_ICON_RESOURCE = -1;

    /**
     * Null, so having no category is tested as category == null, as isFilterable does.
     */
    public static final Category NO_SUCH_CATEGORY = null;

    /**
     * Items from the no-arg constructor start with this empty subtitle rather than null. The full
     * constructor or the public field can still set null.
     */
    public static final String NO_SUBTITLE = "";

    /**
     * Read once when the class initializes, so AppContext.context must already be set. Every
     * localized title and subtitle below comes from it.
     */
    public static Resources res = AppContext.context.getResources();

    public String title;

    public String subtitle = NO_SUBTITLE;

    public String coverUrlSmall;

    public String coverUrlLarge;

    public Feature feature;

    public Type type;

    public Category category = NO_SUCH_CATEGORY;

    public int iconResource = NO_ICON_RESOURCE;

    /**
     * Set only by fromEquipment or the full constructor; other factories leave it null.
     */
    public Equipment equipment;

    public DiscoverItem() {
    }

    public DiscoverItem(Type type, Feature feature, String title, String subtitle,
                         String coverUrlSmall, String coverUrlLarge,
                         Category category, int iconResource,
                         Equipment equipment) {
        this.type = type;
        this.feature = feature;
        this.title = title;
        this.subtitle = subtitle;
        this.coverUrlSmall = coverUrlSmall;
        this.coverUrlLarge = coverUrlLarge;
        this.category = category;
        this.iconResource = iconResource;
        this.equipment = equipment;
    }

    /**
     * colloquial becomes the Category name, the English string fromUrl matches, and title becomes
     * the localized displayName. For example, "Animals" with id 11 gives name "Animals" and id 11.
     */
    public static DiscoverItem fromCategory(Feature feature, String title,
                                             String colloquial, int id) {
        Category cat = new Category(colloquial, title, id);

        return fromCategory(feature, title, cat);
    }

    /**
     * Sets only title, feature, category and type. The icon stays -1, the subtitle stays empty and
     * the cover URLs stay null.
     */
    public static DiscoverItem fromCategory(Feature feature, String title, Category category) {
        DiscoverItem item = new DiscoverItem();

        item.title = title;
        item.feature = feature;
        item.category = category;
        item.type = Type.CATEGORY;

        return item;
    }

    /**
     * equipment must be non-null, since its friendly name becomes the title. The feature stays
     * null.
     */
    public static DiscoverItem fromEquipment(Equipment equipment) {
        DiscoverItem newItem = new DiscoverItem();
        newItem.equipment = equipment;
        newItem.title = equipment.getFriendlyName();
        newItem.type = Type.GEAR;
        return newItem;
    }

    /**
     * Every Feature constant has a case, so each gets a title and an icon. A new constant without
     * a case would keep a null title, icon -1 and an empty subtitle. A null feature throws
     * NullPointerException at the switch.
     */
    public static DiscoverItem fromFeature(Feature feature) {
        DiscoverItem item = new DiscoverItem();

        item.type = Type.FEATURE;
        item.feature = feature;
        switch (feature) {
            case POPULAR:
                item.title = res.getString(R.string.popular);
                item.iconResource = R.drawable.ic_popular_circle;
                item.subtitle = res.getString(R.string.discover_subtitle_popular);
                break;
            case JUST_FOR_YOU:
                item.title = res.getString(R.string.discover_title_just_for_you);
                item.iconResource = R.drawable.ic_discover_debuts;
                item.subtitle = res.getString(R.string.discover_subtitle_just_for_you);
                break;
            case FRESH:
                item.title = res.getString(R.string.fresh);
                item.iconResource = R.drawable.ic_fresh_circle;
                item.subtitle = res.getString(R.string.discover_subtitle_fresh);
                break;
            case EDITORS:
                item.title = res.getString(R.string.editors_choice);
                item.iconResource = R.drawable.ic_editors_choice_circle;
                item.subtitle = res.getString(R.string.discover_subtitle_editors);
                break;
            case UPCOMING:
                item.title = res.getString(R.string.upcoming);
                item.iconResource = R.drawable.ic_upcoming_circle;
                item.subtitle = res.getString(R.string.discover_subtitle_upcoming);
                break;
            case UNDISCOVERED:
                item.title = res.getString(R.string.discover_title_undiscovered);
                item.iconResource = R.drawable.ic_discover_undiscovered;
                item.subtitle = res.getString(R.string.discover_subtitle_undiscovered);
                break;
            case DEBUT:
                item.title = res.getString(R.string.discover_title_debut);
                item.iconResource = R.drawable.ic_discover_debuts;
                item.subtitle = res.getString(R.string.discover_subtitle_debut);
                break;
            case POPULAR_FOR_ME:
                item.title = res.getString(R.string.discover_title_popular_for_me);
                item.iconResource = R.drawable.ic_discover_pfm;
                item.subtitle = res.getString(R.string.discover_subtitle_popular_for_me);
                break;
            // NEAR_ME and CITY reuse the popular icon and get no subtitle; DEBUT and JUST_FOR_YOU
            // share one icon.
            case NEAR_ME:
                item.title = res.getString(R.string.discover_title_near_me);
                item.iconResource = R.drawable.ic_popular_circle;
                item.subtitle = NO_SUBTITLE;
                break;
            case CITY:
                item.title = res.getString(R.string.city);
                item.iconResource = R.drawable.ic_popular_circle;
                item.subtitle = NO_SUBTITLE;
                break;
        }

        return item;
    }

    /**
     * Only title and type are set; the feature stays null.
     */
    public static DiscoverItem fromSearchTerm(String searchTerm) {
        DiscoverItem item = new DiscoverItem();

        item.title = searchTerm;
        item.type = Type.SEARCH;

        return item;
    }

    /**
     * The localized pattern's placeholder receives the tag. The large cover URL is the only cover
     * set.
     */
    public static DiscoverItem fromTagAndLargeCoverUrl(String tag, String coverUrl) {
        DiscoverItem item = new DiscoverItem();

        item.title = tag;
        item.type = Type.TAG;
        item.subtitle = String.format(res.getString(R.string.photos_tagged_with), tag);
        item.iconResource = R.drawable.ic_badge_tag;
        item.coverUrlLarge = coverUrl;

        return item;
    }

    /**
     * Looks up the shared cache with nudity and uncategorized both included, so after this call
     * ids 4, 31 and 0 are present for every holder of the map. An id not in the map, such as 28,
     * throws IllegalArgumentException. For base ids the returned item is the cached instance,
     * carrying whatever feature the cache was built with.
     */
    public static DiscoverItem fromCategoryId(int categoryId) {
        DiscoverItem item = getCategoriesMap(Feature.POPULAR, true, true).get(categoryId);

        if(item != null) {
            return item;
        } else {
            throw new IllegalArgumentException("No DiscoverItem found with ID = " + categoryId);
        }
    }

    /**
     * Checks run in a fixed order: the grid path, then a followers_count parameter, then
     * personalized_categories, and only then the only and feature parameters. The first match wins
     * regardless of later parameters.
     */
    public static DiscoverItem fromUrl(String url) {
        Uri uri = Uri.parse(url);

        if (uri.getPath().equals("/v2/discover/grid")) {
            return DiscoverItem.fromFeature(Feature.JUST_FOR_YOU);
        } else if (uri.getQueryParameterNames().contains("followers_count")) {
            return DiscoverItem.fromFeature(Feature.UNDISCOVERED);
        } else if (uri.getQueryParameterNames().contains("personalized_categories")) {
            return DiscoverItem.fromFeature(Feature.POPULAR_FOR_ME);
        } else {

            final String featureName = uri.getQueryParameter("feature");
            final String onlyName = uri.getQueryParameter("only");

            // only is compared case-sensitively with the English Category name. Because
            // getCategoriesMap(false, true) removes ids 4 and 31 from the shared map, only=Nude
            // never matches and falls through to feature. For example, ?only=Animals&feature=fresh
            // returns the cached Animals item copied with FRESH, while feature=bogus returns the
            // cached item unchanged.
            if (!TextUtils.isEmpty(onlyName)) {
                for (DiscoverItem item : getCategoriesMap(false, true).values()) {
                    if (item.category.getName().equals(onlyName)) {
                        Feature requested = Feature.FEATURES_LOOKUP.get(featureName);
                        return requested != null ? item.withFeature(requested) : item;
                    }
                }
            }

            // Unknown feature names are logged and answered with null instead of an exception. A
            // URL with no matching only and no feature also yields null.
            if (!TextUtils.isEmpty(featureName)) {
                try {
                    return DiscoverItem.fromFeature(Feature.findByName(featureName));
                } catch (IllegalArgumentException e) {
                    Logger.instance.log(e);
                    return null;
                }
            }

            return null;
        }

    }

    /**
     * Returns five items either way. With showPersonalizedCategories on, the list starts
     * POPULAR_FOR_ME, UNDISCOVERED, POPULAR; otherwise it starts UNDISCOVERED, POPULAR,
     * JUST_FOR_YOU. EDITORS and FRESH always follow. The double-brace form creates an anonymous
     * ArrayList subclass.
     */
    public static List<DiscoverItem> getFeatureList() {
        return new ArrayList<DiscoverItem>() {{
            if (AppPreferences.getInstance().preferences.getBoolean("showPersonalizedCategories", false)) {
                add(DiscoverItem.fromFeature(Feature.POPULAR_FOR_ME));
                add(DiscoverItem.fromFeature(Feature.UNDISCOVERED));
                add(DiscoverItem.fromFeature(Feature.POPULAR));
            } else {
                add(DiscoverItem.fromFeature(Feature.UNDISCOVERED));
                add(DiscoverItem.fromFeature(Feature.POPULAR));
                add(DiscoverItem.fromFeature(Feature.JUST_FOR_YOU));
            }
            add(DiscoverItem.fromFeature(Feature.EDITORS));
            add(DiscoverItem.fromFeature(Feature.FRESH));
        }};
    }

    /**
     * Returns the shared cache itself, so a later call with other flags changes the map earlier
     * callers hold. Base entries keep the feature from the call that first built the cache; only
     * the nudity and uncategorized entries are rebuilt with this call's feature. With
     * includeNudity false and includeUncategorized true, the map holds the 28 base ids plus 0, 29
     * entries in all.
     */
    public static HashMap<Integer, DiscoverItem> getCategoriesMap(Feature feature,
                                                                  boolean includeNudity,
                                                                  boolean includeUncategorized) {
        // The base categories are built once and cached; nudity and uncategorized entries are toggled on each call
        if (sCategoriesMap == null) {
            sCategoriesMap = new HashMap<>();
            sCategoriesMap.put(10, fromCategory(feature, res.getString(R.string.discover_category_abstract), "Abstract", 10));
            sCategoriesMap.put(11, fromCategory(feature, res.getString(R.string.discover_category_animals), "Animals", 11));
            sCategoriesMap.put(29, fromCategory(feature, res.getString(R.string.discover_category_aerial), "Aerial", 29));
            sCategoriesMap.put(5, fromCategory(feature, res.getString(R.string.discover_category_black_and_white), "Black and White", 5));
            sCategoriesMap.put(1, fromCategory(feature, res.getString(R.string.discover_category_celebrities), "Celebrities", 1));
            sCategoriesMap.put(9, fromCategory(feature, res.getString(R.string.discover_category_city_and_architecture), "City and Architecture", 9));
            sCategoriesMap.put(15, fromCategory(feature, res.getString(R.string.discover_category_commercial), "Commercial", 15));
            sCategoriesMap.put(16, fromCategory(feature, res.getString(R.string.discover_category_concert), "Concert", 16));
            sCategoriesMap.put(20, fromCategory(feature, res.getString(R.string.discover_category_family), "Family", 20));
            sCategoriesMap.put(14, fromCategory(feature, res.getString(R.string.discover_category_fashion), "Fashion", 14));
            sCategoriesMap.put(2, fromCategory(feature, res.getString(R.string.discover_category_film), "Film", 2));
            sCategoriesMap.put(24, fromCategory(feature, res.getString(R.string.discover_category_fine_art), "Fine Art", 24));
            sCategoriesMap.put(23, fromCategory(feature, res.getString(R.string.discover_category_food), "Food", 23));
            sCategoriesMap.put(3, fromCategory(feature, res.getString(R.string.discover_category_journalism), "Journalism", 3));
            sCategoriesMap.put(8, fromCategory(feature, res.getString(R.string.discover_category_landscapes), "Landscapes", 8));
            sCategoriesMap.put(12, fromCategory(feature, res.getString(R.string.discover_category_macro), "Macro", 12));
            sCategoriesMap.put(18, fromCategory(feature, res.getString(R.string.discover_category_nature), "Nature", 18));
            sCategoriesMap.put(30, fromCategory(feature, res.getString(R.string.discover_category_night), "Night", 30));
            sCategoriesMap.put(7, fromCategory(feature, res.getString(R.string.discover_category_people), "People", 7));
            sCategoriesMap.put(19, fromCategory(feature, res.getString(R.string.discover_category_performing_arts), "Performing Arts", 19));
            sCategoriesMap.put(17, fromCategory(feature, res.getString(R.string.discover_category_sport), "Sport", 17));
            sCategoriesMap.put(6, fromCategory(feature, res.getString(R.string.discover_category_still_life), "Still Life", 6));
            sCategoriesMap.put(21, fromCategory(feature, res.getString(R.string.discover_category_street), "Street", 21));
            sCategoriesMap.put(26, fromCategory(feature, res.getString(R.string.discover_category_transportation), "Transportation", 26));
            sCategoriesMap.put(13, fromCategory(feature, res.getString(R.string.discover_category_travel), "Travel", 13));
            sCategoriesMap.put(22, fromCategory(feature, res.getString(R.string.discover_category_underwater), "Underwater", 22));
            sCategoriesMap.put(27, fromCategory(feature, res.getString(R.string.discover_category_urban_exploration), "Urban Exploration", 27));
            sCategoriesMap.put(25, fromCategory(feature, res.getString(R.string.discover_category_wedding), "Wedding", 25));
        }

        // put replaces any earlier entry for ids 4 and 31, so repeated calls swap in new instances
        // rather than adding duplicates.
        if (includeNudity) {
            sCategoriesMap.put(4, fromCategory(feature, res.getString(R.string.discover_category_nude), "Nude", 4));
            sCategoriesMap.put(31, fromCategory(feature, res.getString(R.string.discover_category_boudoir), "Boudoir", 31));
        } else {
            sCategoriesMap.remove(4);
            sCategoriesMap.remove(31);
        }

        if (includeUncategorized) {
            sCategoriesMap.put(0, fromCategory(feature, res.getString(R.string.discover_category_uncategorized), "Uncategorized", 0));
        } else {
            sCategoriesMap.remove(0);
        }

        return sCategoriesMap;

    }

    public static HashMap<Integer, DiscoverItem> getCategoriesMap(boolean includeNudity, boolean includeUncategorized) {
        return getCategoriesMap(Feature.POPULAR, includeNudity, includeUncategorized);
    }


    public static List<DiscoverItem> getSortedCategoryList(boolean includeNudity,
                                                           boolean includeUncategorized) {
        return getSortedCategoryList(Feature.POPULAR, includeNudity, includeUncategorized);
    }

    /**
     * Builds new items on every call and touches no shared state. They are ordered by English name
     * with Uncategorized first, Boudoir after Black and White, and Nude after Night. The list
     * holds 28 items, up to 31 with both flags set.
     */
    public static List<DiscoverItem> getSortedCategoryList(Feature feature, boolean includeNudity, boolean includeUncategorized) {
        ArrayList<DiscoverItem> categories = new ArrayList<>();
        if (includeUncategorized) {
            categories.add(fromCategory(feature, res.getString(R.string.discover_category_uncategorized), "Uncategorized", 0));
        }
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_abstract), "Abstract", 10));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_aerial), "Aerial", 29));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_animals), "Animals", 11));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_black_and_white), "Black and White", 5));
        if (includeNudity) {
            categories.add(fromCategory(feature, res.getString(R.string.discover_category_boudoir), "Boudoir", 31));
        }
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_celebrities), "Celebrities", 1));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_city_and_architecture), "City and Architecture", 9));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_commercial), "Commercial", 15));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_concert), "Concert", 16));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_family), "Family", 20));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_fashion), "Fashion", 14));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_film), "Film", 2));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_fine_art), "Fine Art", 24));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_food), "Food", 23));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_journalism), "Journalism", 3));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_landscapes), "Landscapes", 8));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_macro), "Macro", 12));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_nature), "Nature", 18));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_night), "Night", 30));
        if (includeNudity) {
            categories.add(fromCategory(feature, res.getString(R.string.discover_category_nude), "Nude", 4));
        }
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_people), "People", 7));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_performing_arts), "Performing Arts", 19));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_sport), "Sport", 17));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_still_life), "Still Life", 6));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_street), "Street", 21));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_transportation), "Transportation", 26));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_travel), "Travel", 13));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_underwater), "Underwater", 22));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_urban_exploration), "Urban Exploration", 27));
        categories.add(fromCategory(feature, res.getString(R.string.discover_category_wedding), "Wedding", 25));

        return categories;
    }

    /**
     * Null until the first getCategoriesMap call, then shared by every caller.
     */
    public static HashMap<Integer, DiscoverItem> sCategoriesMap = null;

    /**
     *  Determine whether the item allows filtering
     *
     *  Filtering is only allowed for the popular, editors, upcoming and fresh features,
     *  never for gear, and only when no category is set.
     *
     * @param item discover item
     * @return whether we allow filtering on the item
     */
    public static boolean isFilterable(DiscoverItem item) {
        // A null feature fails every comparison, so search and tag items are never filterable.
        return item != null && item.getType() != Type.GEAR && (item.getFeature() == Feature.POPULAR ||
                item.getFeature() == Feature.EDITORS ||
                item.getFeature() == Feature.UPCOMING ||
                item.getFeature() == Feature.FRESH) &&
                item.getCategory() == null;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public Category getCategory() {
        return category;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Type getType() {
        return type;
    }

    public Feature getFeature() {
        return feature;
    }

    /**
     * Gives the lowercase name, for example "fresh", or "" when no feature is set.
     */
    public String getFeatureString() {
        return feature != null ? feature.getName() : "";
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    /**
     * Returns this when the feature already matches. Otherwise it returns a copy that shares the
     * same Category and Equipment objects, so setSelected on the copy's category also changes the
     * original's.
     */
    public DiscoverItem withFeature(Feature feature){
        if(this.feature == feature){
            return this;
        }

        return new DiscoverItem(this.type, feature,
                this.title, this.subtitle,
                this.coverUrlSmall, this.coverUrlLarge,
                this.category, this.iconResource,
                this.equipment);
    }

    @Override
    public String getId() {
        // Needs a non-null feature. For a FRESH feature item, the id is the localized title,
        // "fresh" and "FEATURE" joined by hyphens.
        return String.format("%s-%s-%s", this.title, this.feature.getName(), this.type);
    }

    /** This feature or category as the later model, the one the built photo list (PhotosFragmentV2) opens on. */
    public com.ixnoto.core.models.discover.DiscoverItemV2 toDiscoverItemV2() {
        // Matched by the lowercase name rather than the constant name; feature must be non-null.
        com.ixnoto.core.models.discover.DiscoverItemV2.Feature v2Feature =
                com.ixnoto.core.models.discover.DiscoverItemV2.Feature.findByName(feature.getName());
        // Only CATEGORY items go through the category id; every other type becomes a plain feature
        // item.
        if (type == Type.CATEGORY) {
            return com.ixnoto.core.models.discover.DiscoverItemV2.fromCategoryId(category.getId()).withFeature(v2Feature);
        }
        return com.ixnoto.core.models.discover.DiscoverItemV2.fromFeature(v2Feature);
    }
}
