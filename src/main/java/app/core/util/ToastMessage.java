/*
 * Carries a toast's resource id, text and kind as final fields; the two-argument constructor
 * leaves text null.
 */
package app.core.util;

/** A message to show in a toast: a string resource or a text, and its kind (1 an error, 2 a confirmation). */
public class ToastMessage {
    public final int res;
    public final String text;
    public final int kind;

    public ToastMessage(int res, int kind) {
        this(res, null, kind);
    }

    public ToastMessage(int res, String text, int kind) {
        this.res = res;
        this.text = text;
        this.kind = kind;
    }
}
