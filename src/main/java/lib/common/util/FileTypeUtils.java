/*
 * Only content URIs are asked of the resolver. Other URIs, or content the resolver cannot type,
 * fall back to the extension in the URI string, lower-cased. The two results differ in form: a
 * MIME type such as image/jpeg, or a bare extension such as jpg.
 */
package lib.common.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/** The type of a picked file: its MIME type from the resolver, else its name's extension; null when neither is known. */
public final class FileTypeUtils {

    private FileTypeUtils() {
    }

    public static String getFileType(Uri uri, ContentResolver resolver) {
        if (uri == null) {
            return null;
        }
        String type = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? resolver.getType(uri) : null;
        if (type != null) {
            return type;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension == null || extension.isEmpty() ? null : extension.toLowerCase(Locale.ROOT);
    }
}
