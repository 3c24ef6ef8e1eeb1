/*
 * Wraps a single Photo as the payload of a one-photo result.
 */
package com.ixnoto.sdk.models

data class PhotoResult(
    val photo: Photo
)
