/*
 * Three login outcomes, each carrying a lowercase string in its value field.
 */
package login;

public enum LoginResult {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");

    public final String value;

    LoginResult(String str) {
        this.value = str;
    }
}
