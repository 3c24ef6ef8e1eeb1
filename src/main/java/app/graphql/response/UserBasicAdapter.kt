/*
 * Reads and writes the basic user fragment, GQLUserBasic, which is imported here under the alias
 * UserBasic. readUserBasic walks the object's names and decodes each of the twelve listed fields
 * with its own adapter, including the nested visibility settings and versioned avatar images, and
 * then builds the value. writeUserBasic emits the same twelve names in list order. Required fields
 * use plain adapters together with !!, and optional fields use nullable adapters.
 * TypenamePairAdapter calls readUserBasic after a rewind, so this fragment shares one JSON object
 * with the follower fragment.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.CustomScalarAdapters
import app.graphql.Adapters
import com.apollographql.apollo3.api.json.JsonWriter
import app.graphql.response.GQLUserBasic as UserBasic

sealed class UserBasicAdapter : Adapter<UserBasic> {
    companion object {
        /**
         * Each index in this list equals its when branch below, from 0 for id to 11 for avatar.
         * Adding a field means adding its name here, a branch with the same index, and a line in
         * writeUserBasic.
         */
        val USER_BASIC_FIELDS = listOf("id", "displayName", "firstName", "lastName", "username", "active", "isBlockedByMe", "hasUnreadNotifications", "onBoardingWinPopUpFlag", "crownFlag", "userSetting", "avatar")
        fun readUserBasic(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserBasic {
            // Every local starts as null, so a name that never arrives is only caught when the
            // value is built.
            var userId: String? = null
            var displayName: String? = null
            var firstName: String? = null
            var lastName: String? = null
            var username: String? = null
            // active is a required Int, read as a number by IntAdapter.
            var active: Int? = null
            var isBlockedByMe: Boolean? = null
            var hasUnreadNotifications: Boolean? = null
            var onBoardingWinPopUpFlag: Boolean? = null
            var crownFlag: Boolean? = null
            var userSetting: UserSetting? = null
            var avatar: Avatar? = null
            while (true) {
                when (reader.selectName(USER_BASIC_FIELDS)) {
                    0 -> userId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> displayName = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> firstName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> lastName = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> username = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> active = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
                    6 -> isBlockedByMe = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    7 -> hasUnreadNotifications = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    8 -> onBoardingWinPopUpFlag = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    9 -> crownFlag = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                    // Both nested objects go through nullable wrappers and reach the constructor
                    // without !!, so an absent key simply leaves the setting or avatar null.
                    10 -> userSetting = Adapters.nullable(Adapters.obj(VisibilitySettingsAdapter, false)).fromJson(reader, customScalarAdapters)
                    11 -> avatar = Adapters.nullable(Adapters.obj(VersionedImagesAdapter, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // id, displayName, username and active are required, and each !! throws if its name
            // was never read. For example, an object with only id and username fails at
            // displayName, because the arguments are evaluated in this order. The other eight
            // fields may be null.
            return UserBasic(
                id = userId!!,
                displayName = displayName!!,
                firstName = firstName,
                lastName = lastName,
                username = username!!,
                active = active!!,
                isBlockedByMe = isBlockedByMe,
                hasUnreadNotifications = hasUnreadNotifications,
                onBoardingWinPopUpFlag = onBoardingWinPopUpFlag,
                crownFlag = crownFlag,
                userSetting = userSetting,
                avatar = avatar
            )
        }

        /**
         * Each name is written whether or not its value is null, in USER_BASIC_FIELDS order, so
         * readUserBasic can read the output back.
         */
        fun writeUserBasic(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserBasic) {
            writer.name("id")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("displayName")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
            writer.name("firstName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("lastName")
            Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
            writer.name("username")
            Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.username)
            writer.name("active")
            Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.active)
            writer.name("isBlockedByMe")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBlockedByMe)
            writer.name("hasUnreadNotifications")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasUnreadNotifications)
            writer.name("onBoardingWinPopUpFlag")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.onBoardingWinPopUpFlag)
            writer.name("crownFlag")
            Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.crownFlag)
            writer.name("userSetting")
            Adapters.nullable(Adapters.obj(VisibilitySettingsAdapter, false)).toJson(writer, customScalarAdapters, value.userSetting)
            writer.name("avatar")
            Adapters.nullable(Adapters.obj(VersionedImagesAdapter, false)).toJson(writer, customScalarAdapters, value.avatar)
        }
    }
}
