/*
 * Copies a bundled asset folder into the app's private files directory and returns its location.
 * getWatchfacePhotosFolder resolves the folder once, caches it statically and, when it must create
 * it, fills it through copyOverAppAssets, which walks the asset tree recursively and streams each
 * file with copy. sPhotoFilesLock is held throughout, so concurrent callers cannot both create and
 * fill it.
 */
package com.ixnoto.viewer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;

public class Storage
{
    private static final String TAG = Storage.class.getSimpleName();
    private static final String WATCHFACEPHOTOS_FOLDER_NAME = "watchfacephotos";

    private static File sWatchfacePhotosFolder;

    protected static ReentrantLock sPhotoFilesLock = new ReentrantLock();

    /**
     * An asset path with no children is copied as a file; otherwise destFolder is made and each
     * child copied under the same name. I/O errors are only logged.
     */
    public static void copyOverAppAssets(AssetManager assetManager, String srcFolder, String destFolder) {
        try {
            String[] children = assetManager.list(srcFolder);
            if (children.length == 0) {
                InputStream inputStream = assetManager.open(srcFolder);
                OutputStream outputStream = new FileOutputStream(destFolder);
                copy(inputStream, outputStream);
                inputStream.close();
                outputStream.close();
            } else {
                File asset = new File(destFolder);
                if (!asset.exists()) {
                    boolean result = asset.mkdir();
                    if (!result) {
                        Log.i(TAG, "failed to create destination asset folder: " +
                                asset.getAbsolutePath());
                        return;
                    }
                }

                for (String child : children) {
                    copyOverAppAssets(assetManager, srcFolder + "/" + child, destFolder + "/" + child);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "I/O Exception", e);
        }
    }

    /**
     * Copies 4 KB chunks until read returns -1; closing the streams is left to the caller.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 4];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    protected static File getWatchfacePhotosFolder(Context context) {
        sPhotoFilesLock.lock();

        if (sWatchfacePhotosFolder == null) {
            sWatchfacePhotosFolder = new File(context.getFilesDir(),
                    WATCHFACEPHOTOS_FOLDER_NAME);

            // Assets are copied only when the folder is newly created; an existing one is returned
            // as is.
            if (!sWatchfacePhotosFolder.exists()) {
                boolean result = sWatchfacePhotosFolder.mkdirs();

                if (!result) {
                    Log.i(TAG, "failed to create watch face photos folder: " +
                            sWatchfacePhotosFolder.getAbsolutePath());
                    sPhotoFilesLock.unlock();
                    return null;
                }

                copyOverAppAssets(context.getAssets(),
                        WATCHFACEPHOTOS_FOLDER_NAME, sWatchfacePhotosFolder.getAbsolutePath());
            }
        }

        sPhotoFilesLock.unlock();

        return sWatchfacePhotosFolder;
    }
}
