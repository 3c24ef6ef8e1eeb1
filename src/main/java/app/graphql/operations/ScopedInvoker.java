/*
 * Implements Kotlin Function1 so that a response, cast to u1.f_2, is passed to
 * ContractChecker.handleChecked along with the ApiService held by this object. The classId fixed
 * at construction picks one switch branch. Branches differ only in the label sent next to the
 * response, either it or result. Whatever handleChecked returns goes back to the caller without a
 * cast. Both fields are final and set only by the constructor, so one instance always reports the
 * same label.
 */
package app.graphql.operations;

import contracts.ContractChecker;
import kotlin.jvm.functions.Function1;

// Hands a response to the service; classId picks the branch, which differ only in the parameter name reported.
public final class ScopedInvoker implements Function1 {
    /**
     * Chooses the label. In this class, cases 2, 5, 11, 16, 19, 20, 22 and 23 send it, while the
     * other cases from 0 to 28 and the default send result. For example, classId 11 sends it and
     * classId 40 sends result.
     */
    public final int classId;
    /**
     * Service handed to ContractChecker under the label this$0 on every call. It is not
     * null-checked here.
     */
    public final ApiService receiver;

    /**
     * Takes the receiver first and the id second, the reverse of the field order. Neither argument
     * is validated.
     */
    public ScopedInvoker(ApiService receiver, int classId) {
        this.classId = classId;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object it) {
        // The cast happens before the switch, so a non-null input that is not a u1.f_2 throws
        // ClassCastException whatever classId is. A null input passes the cast and reaches
        // ContractChecker.
        u1.f_2 response = (u1.f_2) it;
        switch (classId) {
            case 0:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 1:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 2:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 3:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 4:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 5:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 6:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 7:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 8:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 9:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 10:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 11:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 12:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 13:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 14:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 15:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 16:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 17:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 18:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 19:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 20:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 21:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 22:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 23:
                return ContractChecker.handleChecked(receiver, "this$0", response, "it", response);
            case 24:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 25:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 26:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 27:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            case 28:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
            // Taken for classId outside 0 to 28, such as -1 or 29. It reports result, as most
            // numbered cases here do.
            default:
                return ContractChecker.handleChecked(receiver, "this$0", response, "result", response);
        }
    }
}
