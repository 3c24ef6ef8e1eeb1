/*
 * Immutable Apollo Mutation.Data holding one boolean, userUnblock. equals, hashCode and toString
 * depend only on that flag.
 */
package app.graphql.operations;

import strings.StringBuilderUtils;

public final class UserUnblockState implements com.apollographql.apollo3.api.Mutation.Data {
    public final boolean userUnblock;

    public UserUnblockState(final boolean userUnblock) {
        this.userUnblock = userUnblock;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof UserUnblockState)) {
            return false;
        }
        UserUnblockState otherT = (UserUnblockState) other;

        return userUnblock == otherT.userUnblock;
    }

    @Override
    public final int hashCode() {
        // Matches Boolean.hashCode, 1231 for true and 1237 for false, so equal instances always
        // hash alike.
        return userUnblock ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndClose(new StringBuilder("Data(userUnblock="), userUnblock, ')');
    }
}
