/*
 * Builds the help center article intent by appending the numeric id to a fixed articles address
 * and handing the full address to ExternalLinks.
 */
package com.ixnoto.viewer.upload.exclusivity

import android.content.Context
import android.content.Intent
import app.licensing.ExternalLinks

/**
 * The help center article screen of the licensing steps: [getIntent] opens the article with the
 * given id, in the browser as the other licensing help links do (ExternalLinks).
 */
object HtmlAcrticleActivity {

    private const val ARTICLES_URL = "https://support.photoapp.example/hc/en-us/articles/"

    @JvmStatic
    fun getIntent(context: Context, articleId: Long): Intent =
        ExternalLinks.getReleasesHelpCenterArticleIntent(context, ARTICLES_URL + articleId)
}
