/*
 * Hosts a story's comment list, building the fragment's arguments from the launching intent's
 * extras.
 */
package com.ixnoto.viewer.comments

import android.os.Bundle
import com.ixnoto.viewer.R
import com.ixnoto.viewer.story.StoryCommentListFragment
import helpers.ServiceLocator

class StoryCommentListActivity : BaseCommentListActivity() {

    companion object {
        /**
         * Keys come from Class.toString, so they begin with "class " followed by the full class
         * name.
         */
        @JvmField
        val storySlugKey = StoryCommentListActivity::class.java.toString() + ".STORY_SLUG"

        @JvmField
        val storyIdKey = StoryCommentListActivity::class.java.toString() + ".STORY_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        // A slug takes precedence. getInt returns 0 for a missing key, so extras without a slug
        // open story id 0. Null extras add no fragment.
        val storySlug = bundle?.getString(storySlugKey)
        val storyId = bundle?.getInt(storyIdKey)
        if (storySlug != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, StoryCommentListFragment().apply {
                        arguments = ServiceLocator.makeStoryArgs(storySlug)
                    })
                .commit()
            // Runs the commit at once, so the fragment is attached before onCreate returns.
            supportFragmentManager.executePendingTransactions()
        } else if (storyId != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, StoryCommentListFragment().apply {
                        arguments =
                            Bundle().apply { putInt(StoryCommentListFragment.ARG_STORY_ID, storyId) }
                    })
                .commit()
            supportFragmentManager.executePendingTransactions()
        }
    }
}
