/*
 * Maps the photo categories of a GraphQL enum to Kotlin constants. Each constant carries the exact
 * string sent over the wire, which here is always the same as its name. The companion holds an
 * Apollo enum descriptor that names each known string, knownValues returns the same set as
 * constants, and safeValueOf turns a server string back into a constant. UNKNOWN__ stands for any
 * string outside that set, so parsing a category never throws.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.EnumType as ValueListDefinition

enum class PhotoCategory(val rawValue: String) {
    ABSTRACT("ABSTRACT"),
    AERIAL("AERIAL"),
    ANIMALS("ANIMALS"),
    BLACK_AND_WHITE("BLACK_AND_WHITE"),
    BOUDOIR("BOUDOIR"),
    CELEBRITIES("CELEBRITIES"),
    CITY_AND_ARCHITECTURE("CITY_AND_ARCHITECTURE"),
    COMMERCIAL("COMMERCIAL"),
    CONCERT("CONCERT"),
    FAMILY("FAMILY"),
    FASHION("FASHION"),
    FILM("FILM"),
    FINE_ART("FINE_ART"),
    FOOD("FOOD"),
    JOURNALISM("JOURNALISM"),
    LANDSCAPES("LANDSCAPES"),
    MACRO("MACRO"),
    NATURE("NATURE"),
    NIGHT("NIGHT"),
    NUDE("NUDE"),
    PEOPLE("PEOPLE"),
    PERFORMING_ARTS("PERFORMING_ARTS"),
    SPORT("SPORT"),
    STILL_LIFE("STILL_LIFE"),
    STREET("STREET"),
    TRANSPORTATION("TRANSPORTATION"),
    TRAVEL("TRAVEL"),
    UNDERWATER("UNDERWATER"),
    URBAN_EXPLORATION("URBAN_EXPLORATION"),
    WEDDING("WEDDING"),
    UNCATEGORIZED("UNCATEGORIZED"),

    /**
     * Unknown enum value; returned by [safeValueOf] for unmatched raw values
     */
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * Lists the raw value of every entry except UNKNOWN__, in declaration order. It is kept in
         * step with the entries and with knownValues by hand, so a new category has to appear in
         * all three places.
         */
        val type: ValueListDefinition = ValueListDefinition(
            name = "PhotoCategory",
          values = listOf("ABSTRACT", "AERIAL", "ANIMALS", "BLACK_AND_WHITE", "BOUDOIR", "CELEBRITIES", "CITY_AND_ARCHITECTURE", "COMMERCIAL", "CONCERT", "FAMILY", "FASHION", "FILM", "FINE_ART", "FOOD", "JOURNALISM", "LANDSCAPES", "MACRO", "NATURE", "NIGHT", "NUDE", "PEOPLE", "PERFORMING_ARTS", "SPORT", "STILL_LIFE", "STREET", "TRANSPORTATION", "TRAVEL", "UNDERWATER", "URBAN_EXPLORATION", "WEDDING", "UNCATEGORIZED")
        )

        /**
         * Builds a new array on each call holding all thirty-one named categories and leaving out
         * UNKNOWN__.
         */
        fun knownValues(): Array<PhotoCategory> = arrayOf(
            ABSTRACT,
            AERIAL,
            ANIMALS,
            BLACK_AND_WHITE,
            BOUDOIR,
            CELEBRITIES,
            CITY_AND_ARCHITECTURE,
            COMMERCIAL,
            CONCERT,
            FAMILY,
            FASHION,
            FILM,
            FINE_ART,
            FOOD,
            JOURNALISM,
            LANDSCAPES,
            MACRO,
            NATURE,
            NIGHT,
            NUDE,
            PEOPLE,
            PERFORMING_ARTS,
            SPORT,
            STILL_LIFE,
            STREET,
            TRANSPORTATION,
            TRAVEL,
            UNDERWATER,
            URBAN_EXPLORATION,
            WEDDING,
            UNCATEGORIZED
        )

        fun safeValueOf(rawValue: String): PhotoCategory {
            // Scans all entries, UNKNOWN__ included, with an exact, case-sensitive match. "FOOD"
            // gives FOOD, while "food" or an empty string falls through to UNKNOWN__.
            return values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
        }
    }
}
