/*
 * Holds a tag, a bracketed message prefix and the lowest Android log priority enabled for that
 * tag, all worked out once in the constructor; log formats its message with Locale.US.
 */
package app.logging;

import android.util.Log;

import java.util.Locale;

public final class TaggedLogger {
    public int logLevel;

    public String messagePrefix;

    public String tag;

    public TaggedLogger() {
    }

    /**
     * Parts ("a", "b") give the prefix "[a,b] " and no parts give an empty prefix; a tag longer
     * than 23 characters throws IllegalArgumentException after the prefix is built.
     */
    public TaggedLogger(String tagName, String... prefixParts) {
        String emptyPrefix = "";
        int length = prefixParts.length;
        if (length == 0) {
            this.messagePrefix = emptyPrefix;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append('[');
            for (String part : prefixParts) {
                // A comma is added only once something follows the bracket, so an empty first part
                // is followed by no comma.
                if (stringBuilder.length() > 1) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(part);
            }
            stringBuilder.append("] ");
            this.messagePrefix = stringBuilder.toString();
        }
        this.tag = tagName;
        int tagLength = tagName.length();
        int rc = 23;
        if (tagLength > rc) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", new Object[]{tagName, Integer.valueOf(rc)}));
        }
        // Tries priorities 2 (VERBOSE) through 7 (ASSERT) and keeps the first one isLoggable
        // accepts; when none is accepted, logLevel ends at 8.
        int level = 2;
        while (level <= 7 && !Log.isLoggable(tagName, level)) {
            level++;
        }
        this.logLevel = level;
    }

    public void log(String string, Object... objects) {
        if (objects.length > 0) {
            string = String.format(Locale.US, string, objects);
        }
        String tag = this.messagePrefix;
        tag.concat(string);
    }
}
