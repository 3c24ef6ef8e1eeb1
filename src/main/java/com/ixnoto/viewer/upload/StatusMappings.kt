/*
 * Builds a chooser for one openable image; the intent the picker returns goes to getUriFromResult
 * or getResultUri, which read only its data. Nothing is kept between calls.
 */
package com.ixnoto.viewer.upload

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ixnoto.viewer.R

/** Picking an image for the profile's avatar or cover, and what the screen tells afterwards. */
object StatusMappings {
    /** The system picker of one image. */
    @JvmStatic
    fun createPickerIntent(context: Context): Intent =
        Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), context.getString(R.string.edit_profile_pick_image))

    /** The image that the picker returned, or null. */
    @JvmStatic
    fun getUriFromResult(context: Context, data: Intent?): Uri? = data?.data

    /**
     * Gives the same answer as getUriFromResult: the result intent's data, or null when the intent
     * or its data is null.
     */
    @JvmStatic
    fun getResultUri(context: Context, data: Intent?): Uri? = getUriFromResult(context, data)

    /** Tells that the new avatar or cover was saved. */
    @JvmStatic
    fun showAvatarCoverSuccessMessage(context: Context) {
        Toast.makeText(context, R.string.profile_updated, Toast.LENGTH_SHORT).show()
    }
}
