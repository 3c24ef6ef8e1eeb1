/*
 * Apollo Mutation.Data holding a single boolean, completeActivateAccount, fixed at construction.
 * equals, hashCode and toString all depend on that flag alone.
 */
package app.graphql.operations;

import strings.StringBuilderUtils;

public final class CompleteActivateAccountState implements com.apollographql.apollo3.api.Mutation.Data {
    public final boolean completeActivateAccount;

    public CompleteActivateAccountState(final boolean completeActivateAccount) {
        this.completeActivateAccount = completeActivateAccount;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // A null or other-class argument fails this instanceof test and yields false. Because the
        // class is final, no subclass can make equals asymmetric.
        if (!(other instanceof CompleteActivateAccountState)) {
            return false;
        }
        CompleteActivateAccountState otherT = (CompleteActivateAccountState) other;

        return completeActivateAccount == otherT.completeActivateAccount;
    }

    @Override
    public final int hashCode() {
        // Same values as Boolean.hashCode, 1231 for true and 1237 for false, so two instances with
        // equal flags always share a hash.
        return completeActivateAccount ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndClose(new StringBuilder("Data(completeActivateAccount="), completeActivateAccount, ')');
    }
}
