/*
 * Shares one number format, built for the default locale at class load.
 */
package app.feed.images;

import java.text.NumberFormat;

public abstract class NumberFormats {
    public static final NumberFormat numberFormat = NumberFormat.getNumberInstance();
}
