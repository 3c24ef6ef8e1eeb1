/*
 * Category constants, each carrying a fixed numeric id that is read through id().
 */
package com.ixnoto.android.main.navigation;

/**
 * The second level of the older app's navigation: the photo categories. Each item's id is the id
 * of the Category of the same name, which Category.categoryFromSecondLevelNavItems relies on.
 */
public enum SecondLevelNavItems {
    /**
     * The ids do not follow declaration order, so ordinal() and id() differ: ALL is 0 at ordinal
     * 0, but ABSTRACT is 10 at ordinal 1.
     */
    ALL(0),
    ABSTRACT(10),
    ANIMALS(11),
    BLACK_AND_WHITE(5),
    CELEBRITIES(1),
    CITY_AND_ARCHITECTURE(9),
    COMMERCIAL(15),
    CONCERT(16),
    FAMILY(20),
    FASHION(14),
    FILM(2),
    FINE_ART(24),
    FOOD(23),
    JOURNALISM(3),
    LANDSCAPES(8),
    MACRO(12),
    NATURE(18),
    NUDE(4),
    PEOPLE(7),
    PERFORMING_ARTS(19),
    SPORT(17),
    STILL_LIFE(6),
    STREET(21),
    TRANSPORTATION(26),
    TRAVEL(13),
    UNDERWATER(22),
    URBAN_EXPLORATION(27),
    WEDDING(25);

    /**
     * Set once by the constructor. The ids are distinct and cover every number from 0 to 27.
     */
    private final int id;

    SecondLevelNavItems(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }
}
