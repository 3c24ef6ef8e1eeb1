/*
 * Callback for loading a photo stream, called before parsing, after parsing with the resulting
 * photos, and when the download fails.
 */
package com.ixnoto.api.listeners;

import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoStream;

import java.util.List;

public interface GetPhotoStreamDelegate {
    void onPrePhotoStreamParse();

    void onPhotoStreamParsed(PhotoStream photoStream, List<Photo> photos);

    void onPhotoStreamDownloadFailed(PhotoStream photoStream);
}
