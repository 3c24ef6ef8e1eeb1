/*
 * Describes one entry in a discover list (a feature, category, tag or search term) with a display
 * title, a lookup name, an optional numeric category id, an icon, a subtitle and a cover URL.
 * Static factories build each kind, taking localized titles and subtitles from resources loaded
 * once through AppGlobals. getFeatureList and getCategoryList assemble the fixed menus. The class
 * is Parcel-annotated so its fields can be carried in parcels, and as Identifiable its id combines
 * name and type; a feature item can also be turned into a DiscoverItemV2 found by its name.
 */
package com.ixnoto.models;

import android.content.res.Resources;

import app.core.AppGlobals;
import app.diskcache.Identifiable;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel
@Getter
public class DiscoverItem implements Identifiable {

    /**
     * Lookup names for the five features; fromFeatureName matches on these, and they become each
     * feature item's name.
     */
    private final static String FEATURE_NAME_POPULAR = "popular";
    private final static String FEATURE_NAME_EDITORS = "editors";
    private final static String FEATURE_NAME_UPCOMING = "upcoming";
    private final static String FEATURE_NAME_FRESH = "fresh";
    private final static String FEATURE_NAME_DEBUT = "debut";
    /**
     * Marker for items without an icon drawable; the iconResource field defaults to it.
     */
    public static final int NO_ICON_RESOURCE = -1;
    /**
     * Marker for items that are not categories; only the four-argument constructor sets a real id.
     */
    public static final int NO_SUCH_CATEGORY = -1;

    public enum Type {
        FEATURE, CATEGORY, TAG, SEARCH
    }

    /**
     * Default subtitle, kept by search items and by any other item that is not given one.
     */
    public static final String NO_SUBTITLE = "";
    /**
     * Read once when the class loads, so AppGlobals.getContext() must already be set before any DiscoverItem
     * is touched; the strings are not reloaded if the locale changes later.
     */
    private static Resources res = AppGlobals.getContext().getResources();

    /**
     * Fields are package-private and only coverUrl has a setter, so values come from the
     * constructors, the factories here and the parcel reader in the same package.
     */
    String displayName;
    String name;
    /**
     * Stays NO_SUCH_CATEGORY (-1) unless the four-argument constructor is used.
     */
    int categoryId = NO_SUCH_CATEGORY;
    Type type;
    String subtitle = NO_SUBTITLE;
    @Setter
    String coverUrl;
    int iconResource = NO_ICON_RESOURCE;

    /**
     * Leaves every field at its default; the parcel reader uses it and then fills the fields one
     * by one.
     */
    public DiscoverItem() {
    }

    public DiscoverItem(String displayName, String name, int categoryId, Type type) {
        this.displayName = displayName;
        this.name = name;
        this.categoryId = categoryId;
        this.type = type;
    }

    /**
     * Leaves categoryId at NO_SUCH_CATEGORY; features, tags and searches are built this way.
     */
    public DiscoverItem(String displayName, String name, Type type) {
        this.displayName = displayName;
        this.name = name;
        this.type = type;
    }

    /**
     * Uses the tag as both title and name and formats it into the photos_tagged_with string for
     * the subtitle, so the tag "sunset" fills that string's placeholder with "sunset".
     */
    public static DiscoverItem fromTagAndCoverUrl(String tag, String coverUrl) {
        DiscoverItem item = new DiscoverItem(tag, tag, Type.TAG);
        item.subtitle = String.format(res.getString(R.string.photos_tagged_with), tag);
        item.iconResource = R.drawable.ic_badge_tag;
        item.setCoverUrl(coverUrl);

        return item;
    }

    /**
     * Search items carry the term as title and name, with no icon, the empty subtitle and no
     * category.
     */
    public static DiscoverItem fromSearchTerm(String term) {
        return new DiscoverItem(term, term, Type.SEARCH);
    }

    /**
     * An unknown name, or a differently cased one such as "Popular", falls through every branch
     * and returns the empty item made first, with null name and type; a null name throws
     * NullPointerException at the first equals.
     */
    public static DiscoverItem fromFeatureName(String name) {
        DiscoverItem discoverItem = new DiscoverItem();
        if (name.equals(FEATURE_NAME_POPULAR)) {
            discoverItem = new DiscoverItem(res.getString(R.string.discover_title_popular), FEATURE_NAME_POPULAR, Type.FEATURE);
            discoverItem.iconResource = R.drawable.ic_discover_popular;
            discoverItem.subtitle = res.getString(R.string.discover_subtitle_popular);
        } else if (name.equals(FEATURE_NAME_EDITORS)) {
            discoverItem = new DiscoverItem(res.getString(R.string.discover_title_editors), FEATURE_NAME_EDITORS, Type.FEATURE);
            discoverItem.iconResource = R.drawable.ic_discover_editors;
            discoverItem.subtitle = res.getString(R.string.discover_subtitle_editors);
        } else if (name.equals(FEATURE_NAME_UPCOMING)) {
            discoverItem = new DiscoverItem(res.getString(R.string.discover_title_upcoming), FEATURE_NAME_UPCOMING, Type.FEATURE);
            discoverItem.iconResource = R.drawable.ic_discover_upcoming;
            discoverItem.subtitle = res.getString(R.string.discover_subtitle_upcoming);
        } else if (name.equals(FEATURE_NAME_FRESH)) {
            discoverItem = new DiscoverItem(res.getString(R.string.discover_title_fresh), FEATURE_NAME_FRESH, Type.FEATURE);
            discoverItem.iconResource = R.drawable.ic_discover_fresh;
            discoverItem.subtitle = res.getString(R.string.discover_subtitle_fresh);
        } else if (name.equals(FEATURE_NAME_DEBUT)) {
            discoverItem = new DiscoverItem(res.getString(R.string.discover_title_debut), FEATURE_NAME_DEBUT, Type.FEATURE);
            discoverItem.iconResource = R.drawable.ic_discover_debuts;
            discoverItem.subtitle = res.getString(R.string.discover_subtitle_debut);
        }

        return discoverItem;
    }

    @Override
    public String getId() {
        // Joins name and the type's name, so "popular" with FEATURE gives "popularFEATURE" and two
        // items differing only in type get different ids; a null type makes it end in "null".
        return name + type;
    }

    /**
     * Returns a new list of the five features in a fixed order: popular, editors, upcoming, fresh,
     * debut.
     */
    public static List<DiscoverItem> getFeatureList() {
        ArrayList<DiscoverItem> featureList = new ArrayList<>();

        featureList.add(DiscoverItem.fromFeatureName(FEATURE_NAME_POPULAR));
        featureList.add(DiscoverItem.fromFeatureName(FEATURE_NAME_EDITORS));
        featureList.add(DiscoverItem.fromFeatureName(FEATURE_NAME_UPCOMING));
        featureList.add(DiscoverItem.fromFeatureName(FEATURE_NAME_FRESH));
        featureList.add(DiscoverItem.fromFeatureName(FEATURE_NAME_DEBUT));

        return featureList;
    }

    /**
     * Builds a fresh list on each call, in the listed order and with each category's own id. The
     * nude category is added only when allowNudeCategory is true, giving 27 items instead of 26.
     */
    public static List<DiscoverItem> getCategoryList(boolean allowNudeCategory) {

        List<DiscoverItem> categoryArray = new ArrayList<>();

        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_abstract), "Abstract", 10, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_animals), "Animals", 11, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_black_and_white), "Black and White", 5, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_celebrities), "Celebrities", 1, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_city_and_architecture), "City and Architecture", 9, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_commercial), "Commercial", 15, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_concert), "Concert", 16, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_family), "Family", 20, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_fashion), "Fashion", 14, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_film), "Film", 2, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_fine_art), "Fine Art", 24, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_food), "Food", 23, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_journalism), "Journalism", 3, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_landscapes), "Landscapes", 8, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_macro), "Macro", 12, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_nature), "Nature", 18, Type.CATEGORY));
        if (allowNudeCategory) {
            categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_nude), "Nude", 4, Type.CATEGORY));
        }
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_people), "People", 7, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_performing_arts), "Performing Arts", 19, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_sport), "Sport", 17, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_still_life), "Still Life", 6, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_street), "Street", 21, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_transportation), "Transportation", 26, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_travel), "Travel", 13, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_underwater), "Underwater", 22, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_urban_exploration), "Urban Exploration", 27, Type.CATEGORY));
        categoryArray.add(new DiscoverItem(res.getString(R.string.discover_category_wedding), "Wedding", 25, Type.CATEGORY));

        return categoryArray;
    }

    // flogin: the older deep links open a feature's photos in the built photos header screen

    /** This feature as the built screens' discover item. */
    public com.ixnoto.core.models.discover.DiscoverItemV2 toDiscoverItemV2() {
        // Looks up the V2 feature by this item's name, so only feature names can be expected to
        // match; any other name gets whatever findByName returns for it.
        return com.ixnoto.core.models.discover.DiscoverItemV2.fromFeature(
                com.ixnoto.core.models.discover.DiscoverItemV2.Feature.findByName(name));
    }
}
