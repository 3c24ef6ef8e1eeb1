/*
 * Sets up a toolbar, a done button and a PhotosFragment that lists the user's profile photos for
 * one quest. The quest id, title and licensing flag come from the starting intent. Without a
 * signed-in user or a quest id extra, the ids become -1, and licensing defaults to false. After
 * recreation the existing fragment is reused, and a new one is created and added only on first
 * launch.
 */
package com.ixnoto.viewer.quests

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.quests.ui.UploadsLibraryClickListener
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R

/**
 * Lets the user pick one of their uploaded photos to enter in a quest ("KEY_QUEST_ID"); the pick
 * is returned to QuestDetailsFragment as its ARG_EXISTING_PHOTO_ID result.
 */
class UploadsLibraryActivity : AppCompatActivity() {

    /**
     * Assigned in every onCreate, and reading it before then throws.
     */
    lateinit var photosFragment: PhotosFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_uploads_library)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // A missing KEY_TITLE extra leaves the title null.
        toolbar.title = intent.getStringExtra(KEY_TITLE)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // Back cancels, the done button returns the selected photo.
        toolbar.setNavigationOnClickListener(UploadsLibraryClickListener(this, 1))
        findViewById<android.view.View>(R.id.done_button).setOnClickListener(UploadsLibraryClickListener(this, 0))

        // On recreation the fragment manager restores the list, so a new one is added only once.
        photosFragment = supportFragmentManager.findFragmentById(R.id.photos_fragment_container) as PhotosFragment?
            ?: PhotosFragment.argsFactory.newQuestPhotosFragment(
                User.getCurrentUser()?.id ?: -1,
                intent.getIntExtra(KEY_QUEST_ID, -1),
                PhotoPrivacy.PROFILE,
                intent.getBooleanExtra(KEY_LICENSING, false),
            ).also {
                // commit runs later, so the new fragment is attached after onCreate returns.
                supportFragmentManager.beginTransaction().add(R.id.photos_fragment_container, it).commit()
            }
        // The grid picks one photo (selection mode 1); its view is made after onCreate, restored or new.
        photosFragment.layoutType = 1
    }

    companion object {
        const val KEY_QUEST_ID = "UploadsLibraryActivity.KEY_QUEST_ID"
        const val KEY_TITLE = "UploadsLibraryActivity.KEY_TITLE"
        const val KEY_LICENSING = "UploadsLibraryActivity.KEY_LICENSING"
        /** The picked photo's id in the answer (as [app.quests.ui.UploadsLibraryClickListener] puts it). */
        const val EXTRA_EXISTING_PHOTO_ID = "QuestDetailsFragment.ARG_EXISTING_PHOTO_ID"
    }
}
