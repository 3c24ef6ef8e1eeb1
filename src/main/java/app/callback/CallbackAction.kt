package app.callback

import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModel
import app.core.ViewMapper
import app.dialog.DialogHolder
import app.diskcache.FeedStore
import app.licensing.ReleaseUploadViewModel
import app.onboarding.listeners.WelcomeRequestCallback
import app.quests.ui.SubmitQuestAction
import app.rx.AndroidSchedulers
import app.rx.ConsumerAdapter
import app.rx.Observable
import app.rx.Schedulers
import app.ui.AlertDialogHelper
import app.upload.release.LicensingReleaseInfo
import app.upload.release.LicensingReleaseResult
import app.upload.release.PhotoReleaseStatus
import app.upload.release.ReleaseUploadViewModel as ReleaseUploadViewModelAlt
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.models.StatusResult
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.ixnoto.viewer.quests.SubmitToQuestBottomSheetDialogFragment
import com.ixnoto.viewer.settings.notifications.NotificationChannelsViewModel
import com.ixnoto.viewer.upload.PhotoUploadAdapter
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.PhotoUploadViewModel2
import com.ixnoto.viewer.upload.UploadHelper
import com.ixnoto.viewer.upload.UploadStatus
import com.ixnoto.viewer.upload.views.PhotoUploadCarouselView
import de.hdodenhof.circleimageview.CircleImageView

// Shared callback; [kind] selects which captured objects are used and how.
class CallbackAction : Function1<Any?, Any> {
   val kind: Int
   val captured: Any?
   val extra: Any?
   val owner: Any?

   constructor(captured: Any?, viewModel: ViewModel, context: Context, kind: Int) {
      this.kind = kind
      this.captured = captured
      this.extra = viewModel
      this.owner = context
   }

   constructor(owner: Any?, captured: Any?, extra: Any?, kind: Int) {
      this.kind = kind
      this.owner = owner
      this.captured = captured
      this.extra = extra
   }

   @Suppress("UNCHECKED_CAST")
   override operator fun invoke(p0: Any?): Any {
      val owner = this.owner
      val extra = this.extra
      val captured = this.captured
      when (kind) {
         0 -> {
            val photo = p0 as PhotoUploadInfo2
            val context = owner as Context
            val adapter = captured as PhotoUploadAdapter
            val view = extra as PhotoUploadCarouselView
            val confirmListener = DialogAction(adapter, photo, view, 0)
            val title = context.getString(2131953078)
            val message = context.getString(2131952905)
            AlertDialogHelper.showDialog(context, title, message, null, null, confirmListener, null, false, false, 0, 984)
            return Unit
         }

         1 -> {
            val pair = p0 as Pair<*, *>
            val file = captured as LicensingReleaseFile
            val viewModel = extra as ReleaseUploadViewModel
            val context = owner as Context
            // The file must hold the URI, legacy id, upload url and fields before its state
            // becomes CREATED and its upload starts.
            file.setPrivateUri(pair.first as Uri)
            val result = pair.second as LicensingReleaseResult
            file.setLegacyId(result.release.legacyId)
            val upload = result.upload
            file.setUrl(upload.url)
            file.setFields(upload.fields)
            file.setState(LicensingReleaseFile.State.CREATED)
            viewModel.uploadReleaseFile(context, file)
            return Unit
         }

         2 -> {
            val membership = p0 as Membership?
            val fragment = owner as UploadSelectorBottomFragment
            val action = captured as Function0<Unit>
            val view = extra as View
            // A null membership throws here, before the fragment field or the feed store is
            // touched, and the view is then left disabled.
            fragment.checkMembership(membership!!, action)
            fragment.membership = membership
            FeedStore.getInstance().update(membership, false)
            // The view is re-enabled only after the membership has been handled.
            view.isEnabled = true
            return Unit
         }

         3 -> {
            val result = p0 as StatusResult
            val fragment = owner as OnboardingWelcomeFragment
            val imageUri = captured as Uri
            val avatar = fragment.binding.avatarImage as CircleImageView
            // The avatar work runs on Schedulers.c and delivers on the main thread; its
            // subscription is tied to the fragment's disposables.
            val disposable = Observable.just(avatar)
               .map(ConsumerAdapter(22, ViewMapper(2)))
               .flatMap(ConsumerAdapter(23, SwitchCallback(7, imageUri, fragment)))
               .subscribeOn(Schedulers.c)
               .observeOn(AndroidSchedulers.a())
               .subscribe(
                  ConsumerAdapter(24, SwitchCallback(8, avatar, fragment)),
                  ConsumerAdapter(25, WelcomeRequestCallback(fragment, 0))
               )
            fragment.disposables.c(disposable)
            (extra as ProgressDialog).dismiss()
            val context = fragment.requireContext()
            UploadHelper.refresh(context)
            return Unit
         }

         4 -> {
            val membership = p0 as Membership?
            val fragment = owner as SubmitToQuestBottomSheetDialogFragment
            val action = captured as Function0<Unit>
            val view = extra as View
            // The action is cast to SubmitQuestAction, so passing any other Function0 throws here.
            fragment.checkMembership(membership!!, action as SubmitQuestAction)
            fragment.membership = membership
            FeedStore.getInstance().update(membership, false)
            view.isEnabled = true
            return Unit
         }

         5 -> {
            val channel = p0 as NotificationSubscriptionsV2.Channel
            val model = owner as NotificationChannelsViewModel
            val supportedEmailChannels = captured as List<*>
            val supportedPushChannels = extra as List<*>
            var supported = true
            // Ordinal 0 checks push settings and 1 checks email; a channel is supported only if
            // that setting is non-null and its name is in the matching list.
            when (model.channelType.ordinal) {
               0 -> if (channel.pushEnabled == null || !supportedPushChannels.contains(channel.name)) {
                  supported = false
               }
               1 -> if (channel.emailEnabled == null || !supportedEmailChannels.contains(channel.name)) {
                  supported = false
               }
               else -> throw NoWhenBranchMatchedException()
            }
            // The Boolean result makes this kind usable as a filter predicate.
            return supported
         }

         6 -> {
            val pair = p0 as Pair<*, *>
            val uploadItems = captured as List<*>
            val viewModel = extra as PhotoUploadViewModel2
            val context = owner as Context
            // Both result lists are indexed by upload position, so each must be at least as long
            // as uploadItems or this throws IndexOutOfBoundsException.
            uploadItems.forEachIndexed { index, item ->
               val photo = item as PhotoUploadInfo2
               photo.result = (pair.first as List<*>)[index] as PhotoUploadResult
               photo.uri = (pair.second as List<*>)[index] as Uri
               photo.status = UploadStatus.SUCCESS
            }
            // The completion callback runs only after every item is marked SUCCESS.
            viewModel.onUploadsCompleted(context, pair.second as List<Uri>, pair.first as List<PhotoUploadResult>)
            return Unit
         }

         7 -> {
            val confirmed = p0 as Boolean
            val fragment = owner as CommentListFragment
            val comment = captured as Comment
            val dialog = extra as DialogHolder
            // The dialog is dismissed whether or not the user confirmed.
            if (confirmed) {
               fragment.commentsAdapter.prependComment(comment)
               fragment.clearReplyState()
            }
            dialog.dismiss()
            return Unit
         }

         else -> {
            val pair = p0 as Pair<*, *>
            val releaseInfo = captured as LicensingReleaseInfo
            val viewModel = extra as ReleaseUploadViewModelAlt
            val context = owner as Context
            releaseInfo.privateUri = pair.first as Uri
            releaseInfo.result = pair.second as LicensingReleaseResult
            releaseInfo.status = PhotoReleaseStatus.CREATED
            // The updated info is published before the upload starts, so observers see CREATED
            // first.
            viewModel.releaseInfoState.setValue(releaseInfo)
            viewModel.uploadRelease(context, releaseInfo)
            return Unit
         }
      }
   }
}
