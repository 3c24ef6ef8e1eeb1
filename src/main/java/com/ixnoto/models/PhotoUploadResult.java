package com.ixnoto.models;

import lombok.Value;

/**
 * Result of uploading a photo.
 */
@Value
public class PhotoUploadResult {
    int id;
    String uploadKey;
    Photo photo;
}
