package app.callbacks2

import app.explore.ActionCallback
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Path
import android.os.BaseBundle
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.z_2
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import base.EnvironmentStore
import base.SharePreviewCallback
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.models.aiquality.AiScanTask
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.rest.Transformer
import com.ixnoto.core.upload.UploadFileTask
import com.ixnoto.core.upload.UploadListener
import com.ixnoto.core.upload.UploadPhase
import com.ixnoto.core.utils.ShareSelectorBottomSheetV2
import com.ixnoto.viewer.quests.PulsepxEntranceBottomSheet
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet
import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.quests.QuestsV2Fragment
import com.ixnoto.viewer.search.SearchActivity
import com.ixnoto.viewer.stats.StatsFragment
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.internal.cast.J1_2
import com.google.android.gms.internal.cast.b0_2
import com.google.android.gms.internal.cast.b1_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.session.ApiEnvironment
import app.diskcache.Identifiable
import java.util.Calendar
import java.util.Collections
import java.util.Objects
import java.util.UUID
import listeners.QuestsOptionListener
import navigation.NavigatorHolder
import stats.PhotoCarouselAdapter
import stats.PhotoClickHandler
import stats.PhotoPickListener
import stats.SourceSelectionListener
import app.stats.StatsViewModel

/**
 * [kind] selects which of the merged behaviours this instance serves;
 * [target] holds the receiver that behaviour works on.
 */
open class ActionDispatcher(val kind: Int, var target: Any?) : QuestsOptionListener, SharePreviewCallback,
  ActionCallback, UploadListener, T.y_2, app.dispatch4.T0_2, M4.c_2, SourceSelectionListener, PhotoPickListener, Transformer,
  c3.a_2, q0.a_2, a6.d_2, OnCompleteListener<Any?> {

  /**
   * Kinds 3, 20 and every other kind get a default receiver here: 3 an empty list of trim paths,
   * 20 no receiver, the rest an empty Bundle.
   */
  constructor(kind: Int) : this(kind, null) {
    when (kind) {
      3 -> target = java.util.ArrayList<Any?>()
      20 -> target = null
      else -> target = android.os.Bundle()
    }
  }

    /**
     * Builds a dialog URI for the named dialog into target as kind 10; a null params is replaced
     * by an empty Bundle so the URI builder always gets one.
     */
    constructor(name: String, params: android.os.Bundle?) : this(10, null) {
        val seed = params ?: android.os.Bundle()
        val known = d2.y_2.values().map { it.b }
        // Names listed in d2.y_2 go to the fixed "fb.gg" host, any other name goes to the host and
        // path prefix supplied by H_2.p() and O1.w_2.d().
        val uri = when {
            name in known -> app.webbridge.H_2.b(String.format("%s", "fb.gg"), "/dialog/" + name, seed)
            else -> app.webbridge.H_2.b(app.webbridge.H_2.p(), O1.w_2.d() + "/dialog/" + name, seed)
        }
        target = uri
    }

  constructor(tv: android.widget.TextView) : this(21, null) {
    // Fails fast on a null view before it is wrapped.
    Y1.f_2.e(tv, "textView cannot be null")
    target = j0.g_2(tv)
  }
    /**
     * Copies the metadata bundle so later puts through putStringChecked do not change meta.b.
     */
    constructor(meta: MediaMetadataCompat) : this(1, null) {
        val bundle = android.os.Bundle(meta.b)
        target = bundle
        z_2.n(bundle)
    }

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

  override fun i(bundle: Bundle?): r0.b_2 {
    return k5.e_2(target as SignInHubActivity, GoogleApiClient.c())
  }

  override fun e(loader: r0.b_2, result: Any?) {
    val activity = target as SignInHubActivity
    // Passes back the result code and data the sign-in activity stored before it closes.
    activity.setResult(activity.e, activity.f)
    activity.finish()
  }

  override fun d(loader: r0.b_2) {}

  override fun onComplete(task: Task<Any?>) {
    m5.d_2.e((target as com.google.android.gms.internal.cast.c_2).i_2 as m5.d_2, "joinApplication", task)
  }

  override fun onSuccess(result: Any?) {
    val castContext = target as m5.b_2
    val bundle: BaseBundle = result as Bundle
    val context = castContext.a
    val client = castContext.f
    val options = castContext.c
    val castOptions = castContext.j
    val sessionManager = castContext.g
    val logger = X1.l_2(context, client, options, castOptions, sessionManager)
    val sessionAnalytics = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED")
    val featureUsageAnalytics = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED")
    // Nothing is set up unless at least one of the two analytics flags is on in the bundle.
    if (sessionAnalytics || featureUsageAnalytics) {
      val packageName = context.packageName
      val prefsName = com.google.android.material.datepicker.h_2.d(packageName, ".client_cast_analytics_data")
      // An upload mode of 0 maps to 1, any other value to 2.
      logger.a = (if (bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0L) 1 else 2)
      T4.s_2.b(context)
      logger.f = T4.s_2.a().c(R4.a_2.e)
        .a("CAST_SENDER_SDK", Q4.b_2("proto"), com.google.android.gms.internal.cast.b_2.c)
      val sharedPrefs = context.applicationContext.getSharedPreferences(prefsName, 0)
      if (sessionAnalytics) {
        val keys = arrayOf(
          "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
          "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
        )
        val builder = E6.e_2.b()
        builder.d = c3.f_2(client, keys)
        builder.e = arrayOf<t5.d_2>(l5.y_2.c)
        builder.c = false
        // Fixed method key for the bundle request, kept with the flags and features set above.
        builder.b = 8426
        client.c(0, builder.a()).d(com.google.android.gms.internal.cast.k_2(logger, sharedPrefs, packageName))
      }
      if (featureUsageAnalytics) {
        x5.C_2.i(sharedPrefs)
        // One tracker per process; creation is locked on the class so concurrent callers share the
        // same instance.
        val tracker = synchronized(J1_2::class.java) {
          if (J1_2.k == null) {
            J1_2.k = J1_2(logger, sharedPrefs, packageName)
          }
          J1_2.k
        }
        val prefs = tracker.b
        val storedSdkVersion = prefs.getString("feature_usage_sdk_version", null)
        val storedPackage = prefs.getString("feature_usage_package_name", null)
        val detected = tracker.f
        // Both feature sets and the last report time are reset before being rebuilt from prefs, so
        // repeated calls do not stack entries.
        detected.clear()
        val reported = tracker.g
        reported.clear()
        tracker.h = 0L
        val sdkVersion = J1_2.j
        val trackedPackage = tracker.c
        // Stored timestamps are reused only when both SDK version and package match what was saved
        // with them.
        if (sdkVersion == storedSdkVersion && trackedPackage == storedPackage) {
          tracker.h = prefs.getLong("feature_usage_last_report_time", 0L)
          val now = System.currentTimeMillis()
          val toRemove = HashSet<String>()
          for (key in prefs.all.keys) {
            if (key.startsWith("feature_usage_timestamp_")) {
              val ts = prefs.getLong(key, 0L)
              // Drops any timestamp older than 14 days, 14 × 86,400,000 ms = 1,209,600,000 ms; a
              // zero timestamp is never treated as expired.
              if (ts != 0L && now - ts > 86400000L * 14L) {
                toRemove.add(key)
                continue
              }
              // A reported feature counts as detected too; the check order matters since the
              // expiry test comes first and skips both.
              if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                // 41 is the length of both "feature_usage_timestamp_reported_feature_" and
                // "…_detected_feature_", so the rest is the feature name.
                val feature = J1_2.b(key.substring(41))
                reported.add(feature)
                detected.add(feature)
                continue
              }
              if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                detected.add(J1_2.b(key.substring(41)))
              }
            }
          }
          tracker.c(toRemove)
          x5.C_2.i(tracker.e)
          x5.C_2.i(tracker.d)
          tracker.e.post(tracker.d)
        } else {
          // stored data belongs to another SDK version or package: drop all timestamp keys
          val keysToRemove = HashSet<String>()
          for (key in prefs.all.keys) {
            if (key.startsWith("feature_usage_timestamp_")) keysToRemove.add(key)
          }
          // The last report time is cleared with the stale keys, and the new version and package
          // are stored so the next run matches.
          keysToRemove.add("feature_usage_last_report_time")
          tracker.c(keysToRemove)
          prefs.edit().putString("feature_usage_sdk_version", sdkVersion)
            .putString("feature_usage_package_name", trackedPackage).apply()
        }
        J1_2.a(b0_2.CAST_CONTEXT)
      }
      // Created at most once, for the first logger and package name seen.
      if (b1_2.p == null) {
        b1_2.p = b1_2(logger, packageName)
      }
    }
  }

  fun applyPathTransforms(path: Path) {
    val paths = target as java.util.ArrayList<*>
    // Walks the list from last to first; null entries and entries whose flag a is set are skipped.
    var i = paths.size - 1
    while (i >= 0) {
      val trimPath = paths[i] as c1.t_2?
      if (trimPath != null && !trimPath.a) {
        // Start and end come as percentages and offset in degrees, so 50, 100 and 90 become 0.5,
        // 1.0 and 0.25.
        m1.g_2.a(path, trimPath.d.k() / 100.0f, trimPath.e.k() / 100.0f, trimPath.f.k() / 360.0f)
      }
      i--
    }
  }

  fun putStringChecked(key: String?, value: String?) {
    val keyTypes = MediaMetadataCompat.e
    // A key with a known type other than 1 is rejected; unknown keys are accepted as text.
    if (keyTypes.containsKey(key) && (keyTypes.getOrDefault(key, null) as Int) != 1) {
      throw IllegalArgumentException("The " + key + " key cannot be used to put a String")
    }
    (target as Bundle).putCharSequence(key, value)
  }

  override fun onUploadUpdate(task: UploadFileTask) {
    val vm = target as PhotoUploadViewModel2
    var matched: PhotoUploadInfo2? = null
    for (upload in vm.uploads) {
      // Uploads are matched by comparing the photo id as text with the task's id; no match means
      // the update is dropped.
      if (upload.photoId.toString() == task.photoId) {
        matched = upload
        break
      }
    }
    if (matched != null) {
      val status = task.status
      matched.uploadStatus = status
      if (status == UploadPhase.START) {
        matched.uploadStartTime = Calendar.getInstance().time
      } else if (status == UploadPhase.UPLOADING) {
        // Upload progress fills the first half of the bar, so 80 shown as 40.
        matched.progress = task.progress.toInt() * 50 / 100
      } else if (status == UploadPhase.SUCCEED) {
        val id = matched.photoId
        val queue = vm.aiScanQueue
        queue.add(AiScanTask(id, 15))
        // Processing starts only when this task is the sole entry; a longer queue is assumed to be
        // running already.
        if (queue.size == 1) vm.processAiScanQueue(false)
      }
      val tracker = vm.uploadUpdates
      tracker.j(Collections.singletonList(matched))
    }
  }

  override fun updatePreviewLayout() {
    val bsf = target as ShareSelectorBottomSheetV2
    // Profile shares show a fixed image with the unavailable group and label hidden; other types
    // show the unavailable group only.
    var isProfile = bsf.shareType == "profile"
    if (isProfile) {
      val bind = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind.unavailableGroup.visibility = 8
      val bind2 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind2.previewImageView.visibility = 0
      val bind3 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind3.photoLabelTextView.visibility = 8
      val bind4 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind4.previewImageView.setImageResource(2131755013)
    } else {
      val bind = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind.unavailableGroup.visibility = 0
      val bind2 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind2.previewImageView.visibility = 8
      val bind3 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
      bind3.photoLabelTextView.visibility = 8
    }
  }

  override fun updatePreviewVisibility() {
    val bsf = target as ShareSelectorBottomSheetV2
    var isGallery = bsf.shareType == "gallery"
    var isStory = bsf.shareType == "story"
    val bind = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    bind.unavailableGroup.visibility = 8
    val bind2 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    bind2.previewImageView.visibility = 0
    val bind3 = bsf.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    // Label is shown only for gallery and story shares.
    bind3.photoLabelTextView.visibility = if (isGallery || isStory) 0 else 8
  }

  override fun h(v: T.K0_2, p1: android.view.View): T.K0_2 {
    val ctl = target as CollapsingToolbarLayout
    // Insets are kept only while the layout fits system windows; layout is requested only when the
    // stored value changes.
    val eff = if (ctl.fitsSystemWindows) v else null
    if (!Objects.equals(ctl.B, eff)) {
      ctl.B = eff
      ctl.requestLayout()
    }
    return v.a.c()
  }

  override fun onQuestsOptionClicked() {
    val question = target as QuestsChildFragment
    if (question.section == QuestsChildFragment.SECTION_ENDED) {
      // Falls back to production when no environment store exists or nothing is saved.
      val environment = if (EnvironmentStore.get() == null) {
        ApiEnvironment.PRODUCTION
      } else {
        val stored = com.google.android.material.datepicker.h_2.c(0, "use_api_store", "use_api_key", "PRODUCTION")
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
      args_Super.putString(PulsepxViewMoreBottomSheet.ARG_URL, url)
      val sheet = PulsepxViewMoreBottomSheet()
      sheet.arguments = args_Super
      sheet.t(question.childFragmentManager, null)
    } else if (question.section == QuestsChildFragment.SECTION_OPEN) {
      val ctx = question.requireContext()
      NavigatorHolder.startFragment(ctx, QuestsV2Fragment::class.java, NavigatorHolder.questsArgs(false, false))
    } else if (question.section == QuestsChildFragment.SECTION_MINE) {
      val ctx = question.requireContext()
      NavigatorHolder.startFragment(ctx, QuestsV2Fragment::class.java, NavigatorHolder.questsArgs(false, true))
    }
  }

  fun onSuggestionClicked(position: Int) {
    val searchActivity = target as SearchActivity
    val binding = searchActivity.binding ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    // The cursor is closed right after reading, so the text is copied first; a null value makes
    // the !! throw.
    val cursor = (binding.searchView as SearchView).suggestionsAdapter.getItem(position) as Cursor
    val query = cursor.getString(cursor.getColumnIndex("suggest_text_1"))
    cursor.close()
    val text = query!!
    val newIntent = Intent(searchActivity, SearchActivity::class.java)
    newIntent.action = "android.intent.action.SEARCH"
    newIntent.putExtra("query", text)
    searchActivity.startActivity(newIntent)
    // A fresh session id is set after the new search starts.
    searchActivity.searchSessionId = UUID.randomUUID().toString()
  }

  override fun onSourceSelected(sourceIndex: Int) {
    val viewModel = (target as StatsFragment).statsViewModel
    val stateResult = viewModel.chartSetsData.d() as StateResult?
    val chartSets = if (stateResult != null) stateResult.extra as StatsChartSets? else null
    if (chartSets != null) {
      val id = chartSets.getId(sourceIndex)
      // A new loader replaces the old one only when the index maps to an id; the old loader is
      // unbound first so both never stay bound.
      if (id != null) {
        val prev = viewModel.sourceLoader
        if (prev != null) prev.unbind()
        val loader = StatsViewModel.createSourceLoader(
          "stats/source_carousel",
          viewModel.userId,
          id,
          true
        )
        loader.bind()
        loader.load()
        viewModel.sourceLoader = loader
      }
    }
    // The selected index is published even when no chart sets or id are present.
    viewModel.selectedSource.j(sourceIndex)
  }

  override fun onPhotoPicked(photo: Photo) {
    val vm = target as PhotoCarouselAdapter
    val l = vm.photoClickListener
    if (l != null) {
      (l as PhotoClickHandler).onPhotoClick(photo)
    }
  }
}
