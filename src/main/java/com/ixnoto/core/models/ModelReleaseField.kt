/*
 * Maps the gender, age and ethnicity enum constants used for releases to the English labels shown
 * for them. Each map is read-only and keyed by the enum value, so get() returns null for a
 * constant that is not listed. Iteration follows the order the entries are written here.
 */
package com.ixnoto.core.models

import com.ixnoto.core.graphql.type.ReleaseAgeType
import com.ixnoto.core.graphql.type.ReleaseEthnicityType
import com.ixnoto.core.graphql.type.ReleaseGenderType

object ModelReleaseField {

    /**
     * Eight entries; each label is written out here and is not derived from the enum constant's
     * name.
     */
    val GENDER_MAP = mapOf(
        ReleaseGenderType.male to "Male",
        ReleaseGenderType.female to "Female",
        ReleaseGenderType.transgender_woman to "Transgender woman",
        ReleaseGenderType.transgender_man to "Transgender man",
        ReleaseGenderType.cisgender_woman to "Cisgender woman",
        ReleaseGenderType.cisgender_man to "Cisgender man",
        ReleaseGenderType.non_binary to "Non-binary",
        ReleaseGenderType.other_gender to "Other-gender"
    )

    /**
     * The ranges in the labels follow on from one another, so a 17-year-old falls under teenager
     * and an 18-year-old under young_adult.
     */
    val AGE_MAP = mapOf(
        ReleaseAgeType.baby to "Baby (0-23 months)",
        ReleaseAgeType.child to "Child (2-13 years)",
        ReleaseAgeType.teenager to "Teenager (14-17 years)",
        ReleaseAgeType.young_adult to "Young adult (18-29 years)",
        ReleaseAgeType.mid_adult to "Mid adult (30-39 years\uff09",
        ReleaseAgeType.mature_adult to "Mature adult (40-59 years)",
        ReleaseAgeType.senior_adult to "Senior adult (60+ years)"
    )

    /**
     * Twelve entries, each mapping one constant to its own label, including separate keys for
     * latin_american, latinx and latin_american_and_hispanic.
     */
    val ETHNICITY_MAP = mapOf(
        ReleaseEthnicityType.mixed_race_person to "Mixed race person",
        ReleaseEthnicityType.caucasian to "Caucasian",
        ReleaseEthnicityType.asian_and_indian to "Asian and Indian",
        ReleaseEthnicityType.latin_american_and_hispanic to "Latin American and Hispanic",
        ReleaseEthnicityType.latin_american to "Latin American",
        ReleaseEthnicityType.latinx to "LatinX",
        ReleaseEthnicityType.african_ethnicity to "African ethnicity",
        ReleaseEthnicityType.african_american to "African American",
        ReleaseEthnicityType.muslim to "Muslim",
        ReleaseEthnicityType.indigenous_people to "Indigenous people",
        ReleaseEthnicityType.asian to "Asian",
        ReleaseEthnicityType.middle_eastern to "Middle Eastern"
)
}
