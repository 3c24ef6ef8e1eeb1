/*
 * Implements H8.n_2 by sending each apply input through ContractChecker.invokeChecked together
 * with a stored Kotlin Function1, then casting the outcome to D8.q_2. The classId fixed at
 * construction picks a switch branch, yet the call made does not change with it. Equal functions
 * and equal inputs therefore give equal results whatever the id. Both fields are final and
 * assigned only in the constructor, so the object keeps no changing state of its own.
 */
package app.graphql.operations;

import contracts.ContractChecker;
import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to the mapper interface; every classId branch invokes it the same way.
public final class ResultMapperAlt implements H8.n_2 {
    /**
     * Chooses the branch in apply. Values 0 to 28 have their own case and anything else, such as
     * -5 or 100, uses default, with the same call in every branch.
     */
    public final int classId;
    /**
     * Raw Kotlin Function1 passed to ContractChecker on each call. It is stored as given, with no
     * null check in this class.
     */
    public final Function1 function;

    /**
     * Keeps both arguments as passed. classId needs no range check, since every int reaches some
     * branch.
     */
    public ResultMapperAlt(int classId, Function1 function) {
        this.classId = classId;
        this.function = function;
    }

    /**
     * Hands ContractChecker the function under the label $tmp0 and the input under p0, the input
     * filling both value slots. The return value is cast to D8.q_2, so a non-null result of any
     * other type throws ClassCastException and null is returned as is.
     */
    @Override
    public final Object apply(Object it) {
        // The switch reads a final field, so one instance always follows the same branch on every
        // call.
        switch (classId) {
            case 0:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 1:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 2:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 3:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 4:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 5:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 6:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 7:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 8:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 9:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 10:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 11:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 12:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 13:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 14:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 15:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 16:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 17:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 18:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 19:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 20:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 21:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 22:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 23:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 24:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 25:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 26:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 27:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            case 28:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
            // Covers any classId outside 0 to 28, for example 29 or -1. The call is identical to
            // case 0.
            default:
                return (D8.q_2) ContractChecker.invokeChecked(function, "$tmp0", it, "p0", it);
        }
    }
}
