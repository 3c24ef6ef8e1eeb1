package com.ixnoto.core.graphql.type

import app.graphql.Absent
import app.graphql.Optional

/**
 * All fields default to Absent, so a partial settings update leaves unset fields out entirely
 * rather than sending null for them.
 */
data class UserSettingInput(
    val locale: Optional<*> = Absent,
    val showNude: Optional<*> = Absent,
    val isContactable: Optional<*> = Absent,
    val analyticsCode: Optional<*> = Absent,
    val onboardingCategories: Optional<*> = Absent,
    val firstnameVisible: Optional<*> = Absent,
    val locationVisible: Optional<*> = Absent,
    val contentFeedCategories: Optional<*> = Absent,
    val nsfwLevel: Optional<*> = Absent,
    val redirectPage: Optional<*> = Absent,
    val offline: Optional<*> = Absent,
    val androidGear: Optional<*> = Absent,
)
