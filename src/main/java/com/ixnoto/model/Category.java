/*
 * Lists the photo categories, pairing each numeric id with a label read from string resources, and
 * converts between ids, labels and navigation items. Each lookup scans values() from the start and
 * falls back to ALL when nothing matches.
 */
package com.ixnoto.model;

import com.ixnoto.android.Application;
import com.ixnoto.android.main.navigation.SecondLevelNavItems;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * After ALL the constants follow alphabetical order, not id order. Ids cover 0 to 27 once each, so
 * fromId is one-to-one, but ordinal() and id() differ: ABSTRACT has ordinal 1 and id 10.
 */
public enum Category {
    ALL(0, R.string.category_all),
    ABSTRACT(10, R.string.category_abstract),
    ANIMALS(11, R.string.category_animals),
    BLACK_AND_WHITE(5, R.string.category_black_and_white),
    CELEBRITIES(1, R.string.category_celebrities),
    CITY_AND_ARCHITECTURE(9, R.string.category_city_and_architecture),
    COMMERCIAL(15, R.string.category_commercial),
    CONCERT(16, R.string.category_concert),
    FAMILY(20, R.string.category_family),
    FASHION(14, R.string.category_fashion),
    FILM(2, R.string.category_film),
    FINE_ART(24, R.string.category_fine_art),
    FOOD(23, R.string.category_food),
    JOURNALISM(3, R.string.category_journalism),
    LANDSCAPES(8, R.string.category_landscapes),
    MACRO(12, R.string.category_macro),
    NATURE(18, R.string.category_nature),
    NUDE(4, R.string.category_nude),
    PEOPLE(7, R.string.category_people),
    PERFORMING_ARTS(19, R.string.category_performing_arts),
    SPORT(17, R.string.category_sport),
    STILL_LIFE(6, R.string.category_still_life),
    STREET(21, R.string.category_street),
    TRANSPORTATION(26, R.string.category_transportation),
    TRAVEL(13, R.string.category_travel),
    UNDERWATER(22, R.string.category_underwater),
    URBAN_EXPLORATION(27, R.string.category_urban_exploration),
    WEDDING(25, R.string.category_wedding);

    private int _id;

    private String _label;

    Category(int id, int labelId) {
        _id = id;
        // Labels are resolved once, when the enum class is initialized, so the application context
        // must already exist then, and the cached label keeps the locale of that moment.
        _label = Application.getContext().getString(labelId);
    }

    public int id() {
        return _id;
    }

    public String label() {
        return _label;
    }

    /**
     * A list containing labels of all categories except "ALL"
     */
    public static List<String> allLabels() {
        // The result follows declaration order, so ABSTRACT comes first and WEDDING last.
        List<String> labels = new ArrayList<>();
        for (Category category :
                Category.values()) {
            if (category != ALL){
                labels.add(category.label());
            }
        }
        return labels;
    }

    public static Category fromId(int id) {
        for (Category category :
                Category.values()) {
            if (category.id() == id) {
                return category;
            }
        }
        // An unknown id, for example 99, maps to ALL rather than null.
        return ALL;
    }

    public static Category fromLabel(String label) {
        for (Category category :
                Category.values()) {
            // Exact, case-sensitive match against the cached localized label; a differently cased
            // or null string yields ALL.
            if (category.label().equals(label)) {
                return category;
            }
        }
        return ALL;
    }
    public static Category categoryFromSecondLevelNavItems(SecondLevelNavItems i){
        return fromId(i.id());
    }
}
