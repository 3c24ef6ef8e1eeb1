/*
 * Wraps exactly one non-null Gallery in a data class.
 */
package com.ixnoto.sdk.models

data class GalleryResult(val gallery: Gallery)
