/*
 * Wraps a single Gallery in an immutable value with data-class equality and copy.
 */
package com.ixnoto.core.models

data class GalleryResult(val gallery: Gallery)
