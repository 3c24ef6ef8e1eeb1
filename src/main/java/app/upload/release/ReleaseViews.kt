/*
 * Adds read-only properties that expose existing views under release-screen names: two groups and
 * a coordinator layout from PhotoUploadBinding, and a button and progress view from
 * XmpSchemaRegistry's second and third values.
 */
package app.upload.release

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.PhotoUploadBinding
import app.xmp.XmpSchemaRegistry
import com.ixnoto.components.views.progress.DiscoverabilityAllPhotoView

// The release screen's views under the names its callbacks use: the upper list shows the model
// releases, the lower one the property releases; the bottom bar holds Next and the progress.

val PhotoUploadBinding.modelReleaseGroup: Group get() = contentGroup

val PhotoUploadBinding.propertyReleaseGroup: Group get() = actionGroup

val PhotoUploadBinding.uploadSnackbarLayout: CoordinatorLayout get() = coordinatorLayout

/**
 * These are unchecked casts: the values must be those view types, or reading the property throws.
 */
val XmpSchemaRegistry.nextButton: AppCompatButton get() = second as AppCompatButton

val XmpSchemaRegistry.photoProgressView: DiscoverabilityAllPhotoView get() = third as DiscoverabilityAllPhotoView
