/*
 * Data class that wraps exactly one Photo, with value-based equality.
 */
package com.ixnoto.core.models

data class PhotoResult(
        val photo: Photo
)
