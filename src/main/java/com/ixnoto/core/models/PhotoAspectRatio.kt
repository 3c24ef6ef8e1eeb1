/*
 * Holds one shared aspect-ratio constant, 1.4 as a float.
 */
package com.ixnoto.core.models

object PhotoAspectRatio {
    const val ASPECT_RATIO_H5W7 = 1.4f
}
