/*
 * Turns a tap in the share selector sheet into a share. It reads the sheet's checked radio button
 * and its type, builds a share intent, and starts it when one was built. It then logs an AppsFlyer
 * share event and dismisses the sheet. The radio_indefinite choice builds award links against
 * webBaseUrl with a "?type=award" suffix, and any other choice uses the plain ShareLinks URLs.
 * Each type needs its own constructor values; when one is missing no intent is built, but the
 * event and the dismissal still happen.
 */
package app.feed.images

import android.content.Intent
import android.view.View
import app.core.BaseApplication
import app.session.ApiEnvironment
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import com.ixnoto.viewer.R
import java.util.Locale

/**
 * Holds the values for every sheet type, and a click uses only some of them: photoId for "photo",
 * galleryName and username for "gallery", username for "profile", storyPath for "story".
 */
class ShareOptionClickListener(
    @JvmField val bottomSheet: ShareSelectorBottomSheetV2,
    @JvmField val photoId: Int,
    @JvmField val galleryName: String?,
    @JvmField val username: String?,
    @JvmField val storyPath: String?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The checked id is read at click time, and any id other than radio_indefinite, including
        // -1 when nothing is checked, takes the plain-link branch.
        val shareIntent: Intent? = when (bottomSheet.binding.radioGroup.checkedRadioButtonId) {
            R.id.radio_indefinite -> {
                when (bottomSheet.type) {
                    "photo" -> ShareLinks.awardShareIntent(
                        bottomSheet.requireContext(),
                        photoId
                    )
                    "gallery" -> {
                        val currentGalleryName = galleryName
                        val currentUsername = username
                        // Both values are required, and if either is null the result is null, so
                        // no activity is started.
                        if (currentGalleryName == null || currentUsername == null) {
                            null
                        } else {
                            ShareLinks.createShareIntent(
                                bottomSheet.requireContext(),
                                webBaseUrl() + "/" + currentUsername.lowercase(Locale.getDefault()) + "/galleries/" + currentGalleryName + "?type=award"
                            )
                        }
                    }
                    "profile" -> {
                        val currentUsername = username
                        if (currentUsername == null) {
                            null
                        } else {
                            ShareLinks.createShareIntent(
                                bottomSheet.requireContext(),
                                webBaseUrl() + "/" + currentUsername.lowercase(Locale.getDefault()) + "?type=award"
                            )
                        }
                    }
                    "story" -> {
                        val currentStoryPath = storyPath
                        if (currentStoryPath == null) {
                            null
                        } else {
                            ShareLinks.createShareIntent(
                                bottomSheet.requireContext(),
                                webBaseUrl() + currentStoryPath + "?type=award"
                            )
                        }
                    }
                    else -> null
                }
            }
            else -> {
                // In the plain-link branch a photo link is ShareLinks.photoUrlBase with the id
                // appended as decimal text, so id 42 adds "42".
                when (bottomSheet.type) {
                    "photo" -> ShareLinks.createShareIntent(
                        bottomSheet.requireContext(),
                        ShareLinks.photoUrlBase + photoId
                    )
                    "gallery" -> {
                        val currentGalleryName = galleryName
                        val currentUsername = username
                        if (currentGalleryName == null || currentUsername == null) {
                            null
                        } else {
                            ShareLinks.createShareIntent(
                                bottomSheet.requireContext(),
                                ShareLinks.galleryUrl(currentUsername, currentGalleryName)
                            )
                        }
                    }
                    "profile" -> {
                        val currentUsername = username
                        if (currentUsername == null) {
                            null
                        } else {
                            ShareLinks.createShareIntent(
                                bottomSheet.requireContext(),
                                ShareLinks.profileUrl(currentUsername)
                            )
                        }
                    }
                    "story" -> {
                        val currentStoryPath = storyPath
                        if (currentStoryPath == null) {
                            null
                        } else {
                            ShareLinks.createShareIntent(
                                bottomSheet.requireContext(),
                                ShareLinks.absoluteUrl(currentStoryPath)
                            )
                        }
                    }
                    else -> null
                }
            }
        }

        // A null intent, from an unknown type or a missing value, skips starting an activity but
        // not the logging and dismissal below.
        shareIntent?.let { bottomSheet.startActivity(it) }

        // A null sheet type is logged as an empty content type.
        val bottomSheetType = bottomSheet.type ?: ""
        val map = HashMap<String, Any>()
        map["af_content_type"] = bottomSheetType
        map["af_engagement_action"] = "share"
        AppsFlyerLib.getInstance().logEvent(
            BaseApplication.appContext, "content_socialengagement", map
        )

        bottomSheet.dismiss()
    }

    // Web host matching the stored API environment; production when there is no app context yet
    private fun webBaseUrl(): String {
        val environment = if (BaseApplication.appContext == null) {
            ApiEnvironment.PRODUCTION
        } else {
            // Falls back to "PRODUCTION" when the stored value is null, and valueOf throws
            // IllegalArgumentException for a stored name that matches no ApiEnvironment constant.
            val storedEnvironment = app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
            ApiEnvironment.valueOf(storedEnvironment ?: "PRODUCTION")
        }
        // Hosts are chosen by ordinal, so the declaration order of ApiEnvironment constants
        // decides the host, and any constant past the third throws.
        return when (environment.ordinal) {
            0 -> "https://www.photo-share.example"
            1 -> "https://stage.photo-share.example"
            2 -> "https://dev.photo-share.example"
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
