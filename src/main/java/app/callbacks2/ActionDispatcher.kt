package app.callbacks2

import app.core.AppGlobals
import app.core.InsetsHolder
import app.explore.ActionCallback
import app.stats.ActivitiesAdapter
import app.stats.PhotoCardListener
import com.ixnoto.core.models.Photo
import android.content.Intent
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.aiquality.AiScanTask
import com.ixnoto.core.rest.Transformer
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadListener
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import com.ixnoto.viewer.quests.PulsepxEntranceBottomSheet
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet
import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.quests.QuestsV2Fragment
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.squareup.picasso.Callback
import android.os.Bundle
import app.session.ApiEnvironment
import app.diskcache.Identifiable
import java.util.Calendar
import java.util.Collections
import app.dispatch.DispatchHolder as NavigatorHolder

/**
 * [kind] selects which of the merged behaviours this instance serves;
 * [target] holds the receiver that behaviour works on: 4 PulsepxEntranceBottomSheet (else an
 * Activity) opening deep-link intents, 6 QuestsChildFragment's "view all", a list's Gallery
 * filter. (The share sheet's preview callback and an upload view model's progress, which nothing
 * builds, and the R8-merged roles of library internals: Facebook dialog URIs, MediaMetadata
 * and text-view wrappers, GMS sign-in loader callbacks, Cast context start-up and feature usage,
 * trim paths, CollapsingToolbarLayout insets, were taken out: no app code builds them; so were the
 * stats chart-source and carousel roles of another version, whose types exist nowhere, and the
 * search suggestion role that dispatch.SuggestionListener kind 14 has.)
 */
open class ActionDispatcher(val kind: Int, var target: Any?) : InsetsHolder, ActionCallback,
  Transformer, PhotoCardListener {

  /** The receiver under the name ItemListCallback reads (an upload view model). */
  val owner: Any?
    get() = target

  override fun launchIntent(intent: Intent) {
    // Kind 4 launches from the bottom sheet; every other kind expects target to be an Activity and
    // fails with a cast error otherwise.
    if (kind == 4) {
      (target as PulsepxEntranceBottomSheet).startActivity(intent)
    } else {
      (target as android.app.Activity).startActivity(intent)
    }
  }

  /**
   * Returns the item, or the inner transformer's non-null result, only when it is a Gallery whose
   * user exists and is not blocking; anything else yields null.
   */
  override fun transform(item: Identifiable): Identifiable? {
    var value = item
    val inner = target as Transformer?
    if (inner != null) {
      val transformed = inner.transform(item) as Gallery?
      if (transformed != null) value = transformed
    }
    if (value is Gallery) {
      val user = value.user
      if (user != null && !user.isBlocking) return value
    }
    return null
  }

  /** Kind 16: a tap on a stats photo card goes to its carousel adapter's photo click listener. */
  override fun onPhotoClick(photo: Photo) {
    (target as ActivitiesAdapter).photoClickListener?.onPhotoClick(photo)
  }

  override fun onViewAllClick() {
    val question = target as QuestsChildFragment
    if (question.category == QuestsChildFragment.CATEGORY_PULSEPX) {
      // Falls back to production when there is no application or nothing is saved.
      val environment = if (AppGlobals.getApplication() == null) {
        ApiEnvironment.PRODUCTION
      } else {
        val stored = app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
        ApiEnvironment.valueOf(stored ?: "PRODUCTION")
      }
      val env = when (environment.ordinal) {
        0 -> "https://app.example"
        // Both non-production environments use the staging host; any further environment throws.
        1, 2 -> "https://stage.example"
        else -> throw NoWhenBranchMatchedException()
      }
      val url = env + "/quests/ended?from=app&view=RecentlyEndedQuests"
      val args_Super = Bundle()
      args_Super.putString(PulsepxViewMoreBottomSheet.urlArgKey, url)
      val sheet = PulsepxViewMoreBottomSheet()
      sheet.arguments = args_Super
      sheet.show(question.childFragmentManager, null)
    } else if (question.category == QuestsChildFragment.CATEGORY_500PX) {
      val ctx = question.requireContext()
      NavigatorHolder.startFragment(ctx, QuestsV2Fragment::class.java, NavigatorHolder.buildArgs(false, false))
    } else if (question.category == QuestsChildFragment.CATEGORY_LICENSING) {
      val ctx = question.requireContext()
      NavigatorHolder.startFragment(ctx, QuestsV2Fragment::class.java, NavigatorHolder.buildArgs(false, true))
    }
  }
}
