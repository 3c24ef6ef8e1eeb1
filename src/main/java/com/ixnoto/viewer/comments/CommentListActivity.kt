/*
 * Reads a Photo or a photo id from the intent extras and places a CommentListFragment into the
 * container that the base onCreate inflated, passing barVisible and a 0.5 width scale. A full
 * Photo takes precedence over a bare id.
 */
package com.ixnoto.viewer.comments

import android.os.Bundle

import bundles.BundleHelper

import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import app.util.CommonHelpers

/**
 * Host for [CommentListFragment].
 * */
class CommentListActivity : BaseCommentListActivity() {

    companion object {
        @JvmField
        val PHOTO_KEY = CommonHelpers.concat("CommentListActivity", ".PHOTO")
        @JvmField
        val PHOTO_ID_KEY = CommonHelpers.concat("CommentListActivity", ".PHOTO_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // photoId is non-null whenever extras exist, because getInt returns 0 for a missing key;
        // extras with neither key therefore give 0.
        val photo = extras?.let { BundleHelper.getParcelableCompat(it, PHOTO_KEY, Photo::class.java) } as Photo?
        val photoId = photo?.id ?: extras?.getInt(PHOTO_ID_KEY)

        if (photo != null) {
            val args = BundleHelper.commentListArgs(photo, barVisible, 0.5f)
            val fragment = CommentListFragment().apply {
                arguments = args
            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.comment_list_fragment_container, fragment, null)
            transaction.commit()
            // Runs the replace immediately, so the fragment is attached before onCreate returns.
            supportFragmentManager.executePendingTransactions()
        } else if (photoId != null) {
            // Without a Photo, the arguments are filled one key at a time from the id.
            val args = Bundle()
            args.putInt(CommentListFragment.photoIdKey, photoId)
            args.putBoolean(CommentListFragment.barVisibleKey, barVisible)
            args.putFloat(CommentListFragment.widthScaleKey, 0.5f)
            val fragment = CommentListFragment().apply {
                arguments = args
            }

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.comment_list_fragment_container, fragment, null)
            transaction.commit()
            supportFragmentManager.executePendingTransactions()
        }
    }
}
