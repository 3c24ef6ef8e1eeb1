/*
 * Carries the arguments of a user-update mutation input, where Optional separates a field left out
 * (Absent, the default) from one sent with a value.
 */
package com.ixnoto.core.graphql.type

import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional

/**
 * legacyId is the only required field. Nested inputs and lists are typed Optional<T?>, so they can
 * be sent as an explicit null through Optional.Present(null). username, firstName, lastName and
 * gdpr take non-null values only.
 */
data class UpdateUserInput(
    val clientMutationId: Optional<String> = Absent,
    val legacyId: String,
    val userProfile: Optional<PersonalAndProfileInput?> = Absent,
    val socialMedia: Optional<SocialMediaInput?> = Absent,
    val socialMediaItems: Optional<List<SocialMediaItemInput>?> = Absent,
    val equipment: Optional<UserEquipmentInput?> = Absent,
    val userSetting: Optional<UserSettingInput?> = Absent,
    val contact: Optional<UserPhoneContactInput?> = Absent,
    val profileTabs: Optional<List<ProfileTabInput>?> = Absent,
    val username: Optional<String> = Absent,
    val firstName: Optional<String> = Absent,
    val lastName: Optional<String> = Absent,
    val gdpr: Optional<Boolean> = Absent,
    val hireLocations: Optional<List<HireLocationInput>?> = Absent
)
