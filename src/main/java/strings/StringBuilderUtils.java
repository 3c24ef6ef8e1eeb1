/*
 * Example: a builder holding "Point(x=", the value 3 and ')' return "Point(x=3)"; a null value
 * appends "null".
 */
package strings;

/**
 * Finishes a toString() that was started with a StringBuilder: appends the value and the closing
 * character, then returns the text.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }
}
