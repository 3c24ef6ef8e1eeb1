/*
 * Applies one result callback chosen by action. Action 0 copies a successful AutoLicensingSetting
 * onto the current user. Actions 4, 6 and 10 update a single gallery, story or photo in FeedStore,
 * and action 8 replaces the list stored under a fixed key. Actions 1, 2, 3, 5, 7, 9 and any other
 * value report the value as a Throwable. Every path returns Unit.
 */
package app.albumphotos

import com.ixnoto.core.graphql.type.AutoLicensingSetting
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import app.core.AppGlobals
import app.diskcache.FeedStore
import app.diskcache.Identifiable

class ResultConsumer(private val action: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                val result = value as StateResult<AutoLicensingSetting?>
                // Only SUCCESS is acted on; other statuses leave the user untouched.
                when (result.status) {
                    StateResult.Status.SUCCESS -> {
                        val setting = result.data as AutoLicensingSetting
                        val user = User.getCurrentUser()
                        // When getCurrentUser returns null, the setting is not stored anywhere.
                        if (user != null) {
                            user.autoLicensingSetting = setting
                        }
                    }

                    else -> {}
                }
            }

            1 -> {
                AppGlobals.reportException(value as Throwable)
            }

            2 -> {
                AppGlobals.reportException(value as Throwable)
            }

            3 -> {
                AppGlobals.reportException(value as Throwable)
            }

            4 -> {
                val gallery = value as Gallery
                FeedStore.getInstance().updateItem(gallery, false)
            }

            5 -> {
                AppGlobals.reportException(value as Throwable)
            }

            6 -> {
                val story = value as Story
                FeedStore.getInstance().updateItem(story, false)
            }

            7 -> {
                AppGlobals.reportException(value as Throwable)
            }

            8 -> {
                val records = value as List<Identifiable>
                FeedStore.getInstance().replaceItems("SelectedRecords", records, false)
            }

            9 -> {
                AppGlobals.reportException(value as Throwable)
            }

            10 -> {
                val photo = value as Photo
                FeedStore.getInstance().updateItem(photo, false)
            }

            else -> {
                // Any unlisted action, including negative values, treats the value as a Throwable,
                // so passing anything else throws ClassCastException.
                AppGlobals.reportException(value as Throwable)
            }
        }

        return Unit
    }
}
