/*
 * Names the cache file that holds an upload's photo and copies picked content into it. copyToFile
 * does its work only when subscribed, on the subscribing thread.
 */
package com.ixnoto.core.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;

/** The local copy of a picked photo that an upload sends. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file in the app's cache that holds the photo being uploaded. */
    public static File getUploadFile(Context context) {
        // The name is fixed, so each copy replaces the one before it.
        return new File(context.getCacheDir(), "upload.jpg");
    }

    /** Copies the content at uri into file, when subscribed; emits the file's uri. */
    public static Observable<Uri> copyToFile(Uri uri, File file, Context context) {
        return Observable.fromCallable(() -> {
            // The output file is created or emptied before the input is checked, so a null input
            // leaves an empty file; both streams close, output first.
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("Can't read " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return Uri.fromFile(file);
        });
    }
}
