package app.graphql.response

sealed class UserBasicAdapter : u1.a_2<UserBasic> {
    companion object {
        /**
         * Each name's position is the index O returns, so this order must match the when branches:
         * "id" is 0, "avatar" is 11.
         */
        val USER_BASIC_FIELDS = listOf("id", "displayName", "firstName", "lastName", "username", "active", "isBlockedByMe", "hasUnreadNotifications", "onBoardingWinPopUpFlag", "crownFlag", "userSetting", "avatar")
        fun readUserBasic(reader: y1.d_2, customScalarAdapters: u1.n_2): UserBasic {
            var userId: String? = null
            var displayName: String? = null
            var firstName: String? = null
            var lastName: String? = null
            var username: String? = null
            var active: Int? = null
            var isBlockedByMe: Boolean? = null
            var hasUnreadNotifications: Boolean? = null
            var onBoardingWinPopUpFlag: Boolean? = null
            var crownFlag: Boolean? = null
            var userSetting: UserSetting? = null
            var avatar: Avatar? = null
            while (true) {
                when (reader.O(USER_BASIC_FIELDS)) {
                    // The "id" key fills userId.
                    0 -> userId = u1.c_2.a.fromJson(reader, customScalarAdapters)
                    1 -> displayName = u1.c_2.a.fromJson(reader, customScalarAdapters)
                    2 -> firstName = u1.c_2.f.fromJson(reader, customScalarAdapters)
                    3 -> lastName = u1.c_2.f.fromJson(reader, customScalarAdapters)
                    4 -> username = u1.c_2.a.fromJson(reader, customScalarAdapters)
                    // active is read with the same c_2.b adapter writeUserBasic uses, and is
                    // required below.
                    5 -> active = u1.c_2.b.fromJson(reader, customScalarAdapters)
                    6 -> isBlockedByMe = u1.c_2.i.fromJson(reader, customScalarAdapters)
                    7 -> hasUnreadNotifications = u1.c_2.i.fromJson(reader, customScalarAdapters)
                    8 -> onBoardingWinPopUpFlag = u1.c_2.i.fromJson(reader, customScalarAdapters)
                    9 -> crownFlag = u1.c_2.i.fromJson(reader, customScalarAdapters)
                    // userSetting and avatar are nullable nested objects, each read through c_2.b
                    // wrapping c_2.c with the flag false.
                    10 -> userSetting = u1.c_2.b(u1.c_2.c(VisibilitySettingsAdapter, false)).fromJson(reader, customScalarAdapters)
                    11 -> avatar = u1.c_2.b(u1.c_2.c(VersionedImagesAdapter, false)).fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // userId, displayName, username and active are required; a missing key throws here.
            // The remaining fields stay null when absent.
            return UserBasic(
                userId = userId!!,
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
         * Writes every field, nulls included, in the same order as USER_BASIC_FIELDS, so a written
         * object reads back through readUserBasic.
         */
        fun writeUserBasic(writer: y1.e_2, customScalarAdapters: u1.n_2, value: UserBasic) {
            writer.a0("id")
            u1.c_2.a.toJson(writer, customScalarAdapters, value.userId)
            writer.a0("displayName")
            u1.c_2.a.toJson(writer, customScalarAdapters, value.displayName)
            writer.a0("firstName")
            u1.c_2.f.toJson(writer, customScalarAdapters, value.firstName)
            writer.a0("lastName")
            u1.c_2.f.toJson(writer, customScalarAdapters, value.lastName)
            writer.a0("username")
            u1.c_2.a.toJson(writer, customScalarAdapters, value.username)
            writer.a0("active")
            u1.c_2.b.toJson(writer, customScalarAdapters, value.active)
            writer.a0("isBlockedByMe")
            u1.c_2.i.toJson(writer, customScalarAdapters, value.isBlockedByMe)
            writer.a0("hasUnreadNotifications")
            u1.c_2.i.toJson(writer, customScalarAdapters, value.hasUnreadNotifications)
            writer.a0("onBoardingWinPopUpFlag")
            u1.c_2.i.toJson(writer, customScalarAdapters, value.onBoardingWinPopUpFlag)
            writer.a0("crownFlag")
            u1.c_2.i.toJson(writer, customScalarAdapters, value.crownFlag)
            writer.a0("userSetting")
            u1.c_2.b(u1.c_2.c(VisibilitySettingsAdapter, false)).toJson(writer, customScalarAdapters, value.userSetting)
            writer.a0("avatar")
            u1.c_2.b(u1.c_2.c(VersionedImagesAdapter, false)).toJson(writer, customScalarAdapters, value.avatar)
        }
    }
}
