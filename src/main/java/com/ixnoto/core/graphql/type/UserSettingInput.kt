/*
 * Carries settings input; every field defaults to Absent and is omitted when sent unless set.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

data class UserSettingInput(
    val locale: Optional<UserLocaleEnum?> = Absent,
    val showNude: Optional<Boolean> = Absent,
    val isContactable: Optional<Boolean> = Absent,
    val analyticsCode: Optional<String> = Absent,
    val onboardingCategories: Optional<String> = Absent,
    val firstnameVisible: Optional<Boolean> = Absent,
    val locationVisible: Optional<Boolean> = Absent,
    val contentFeedCategories: Optional<String> = Absent,
    val nsfwLevel: Optional<Int> = Absent,
    val redirectPage: Optional<RedirectPageEnum?> = Absent,
    val offline: Optional<Boolean> = Absent,
    val androidGear: Optional<Int> = Absent,
)
