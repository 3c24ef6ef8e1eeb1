/*
 * Holds one final boolean, deletable, set only by the constructor. Equality, hashing and text all
 * depend on that flag alone, and getValue returns the same flag as the public field.
 */
package app.graphql.operations;

import strings.StringBuilderUtils;

public final class AccountDeletableState {
    public final boolean deletable;

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(other instanceof AccountDeletableState)) {
            return false;
        }
        AccountDeletableState otherT = (AccountDeletableState) other;

        return deletable == otherT.deletable;
    }

    @Override
    public final int hashCode() {
        // Gives the same numbers as Boolean.hashCode, 1231 for true and 1237 for false, so equal
        // instances always hash alike.
        return deletable ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndClose(new StringBuilder("GetCurrentUserAccountDeletable(deletable="), deletable, ')');
    }

    public AccountDeletableState(final boolean deletable) {
        this.deletable = deletable;
    }

    /** The deletable flag, as the result mappers read it (value). */
    public boolean getValue() {
        return deletable;
    }
}
