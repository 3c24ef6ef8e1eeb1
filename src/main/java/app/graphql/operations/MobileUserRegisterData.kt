package app.graphql.operations

import com.apollographql.apollo3.api.Mutation.Data

/**
 * Response data for mobile user registration; the result may be null.
 */
class MobileUserRegisterData(
        val mobileUserRegister: MobileUserRegisterData2?,
): Data {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileUserRegisterData) return false

        if (mobileUserRegister != other.mobileUserRegister) return false

        return true
    }

    override fun hashCode(): Int {
        // A null result hashes to 0.
        return mobileUserRegister.hashCode()
    }

    override fun toString(): String {
        return "Data(mobileUserRegister=$mobileUserRegister)"
    }
}
