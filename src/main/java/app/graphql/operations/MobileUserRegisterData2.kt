/*
 * Holds the user returned by mobile registration, and toString prints it under the label
 * MobileUserRegister.
 */
package app.graphql.operations

import app.graphql.operations.User as UserIdentity

data class MobileUserRegisterData2(
    val user: UserIdentity
) {
    override fun toString(): String {
        return "MobileUserRegister(user=$user)"
    }
}
