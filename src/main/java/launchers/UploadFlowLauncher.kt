/*
 * Builds the upload flow's intent, attaches the quest tag, and starts it from the given activity
 * expecting a result.
 */
package launchers

import android.app.Activity
import com.ixnoto.viewer.upload.UploadFlowActivity
import com.ixnoto.viewer.upload.UploadFormActivityV2

/** Starts the upload flow from a quest (its winner dialog's "submit" button). */
object UploadFlowLauncher {

    /**
     * Opens the upload flow's photo picker over [activity] for the quest [questTag] (as UploadFlowActivity.start does
     * for a fragment; the result comes back under 2012). The quest goes along under the upload form's quest key.
     */
    @JvmStatic
    fun start(activity: Activity, questTag: String?, isQuest: Boolean) {
        // isQuest passes through unchanged. questTag may be null, in which case the extra is
        // stored as null.
        val intent = UploadFlowActivity.createIntent(activity, false, isQuest)
            .putExtra(UploadFormActivityV2.KEY_QUEST_NAME, questTag)
        activity.startActivityForResult(intent, 2012)
    }
}
