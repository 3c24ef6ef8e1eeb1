/*
 * Builds upper-cased strings once, at class load, for every DiscoverItemV2 feature and for each
 * category from getCategoriesMap, and combines them into keys of the form CATEGORY.FEATURE. getKey
 * forms one key from a category and a feature, and getAllKeys forms every category-feature pair.
 * The other static methods and the aliased map fields are alternate names for these.
 */
package app.diskcache;

import com.ixnoto.core.models.discover.DiscoverItemV2;
import app.util.CommonHelpers;

import java.util.Collection;
import java.util.HashMap;

public abstract class DiscoverFeatureLabels {
    public static final HashMap<DiscoverItemV2.Feature, String> featureNames = new HashMap<>();
    /**
     * Keyed by category id; when two categories share an id, the name seen last is kept.
     */
    public static final HashMap<Object, String> categoryNames = new HashMap<>();
    // The same map under the names that callers use.
    public static final HashMap<DiscoverItemV2.Feature, String> featureLabels = featureNames, labels = featureNames, labelsByKey = featureNames;

    static {
        for (DiscoverItemV2.Feature feature : DiscoverItemV2.Feature.values()) {
            DiscoverFeatureLabels.featureNames.put(feature, feature.getFeature().toUpperCase());
        }
        for (DiscoverItemV2 discoverItemV2 : DiscoverItemV2.getCategoriesMap(true, true).values()) {
            DiscoverItemV2.Category category = discoverItemV2.getCategory();
            DiscoverFeatureLabels.categoryNames.put(category.getId(), category.getName().toUpperCase());
        }
    }

    /**
     * Returns one key per feature and category pair, with features in the outer loop. The order
     * follows HashMap iteration and is not fixed. For example, 3 features and 4 categories give 12
     * keys.
     */
    public static String[] getAllKeys() {
        Collection<String> collection = featureNames.values();
        String[] featureValueStrings = null;
        if (collection != null) {
            featureValueStrings = collection.toArray(new String[collection.size()]);
        }
        Collection<String> categoryCollection = categoryNames.values();
        String[] categoryValueStrings = categoryCollection.toArray(new String[categoryCollection.size()]);

        int index = 0;
        String[] result = new String[(featureValueStrings.length * categoryValueStrings.length)];
        for (String featureName : featureValueStrings) {
            for (String categoryName : categoryValueStrings) {
                result[index] = CommonHelpers.concat(categoryName, ".", featureName);
                index++;
            }
        }
        return result;
    }

    public static String getKey(DiscoverItemV2.Category category, DiscoverItemV2.Feature feature) {
        // A category id or feature missing from the maps becomes the text null through string
        // concatenation, as in null.X; a null category throws NullPointerException.
        return (String) categoryNames.get(category.getId()) + "." + ((String) featureNames.get(feature));
    }

    public static String categoryLabel(DiscoverItemV2.Category category, DiscoverItemV2.Feature feature) {
        return getKey(category, feature);
    }

    public static String labelFor(DiscoverItemV2.Category category, DiscoverItemV2.Feature feature) {
        return getKey(category, feature);
    }

    public static String[] labelArray() {
        return getAllKeys();
    }

    public static String[] get() {
        return getAllKeys();
    }
}
