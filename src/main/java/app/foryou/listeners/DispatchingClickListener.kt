/*
 * Sends clicks from cards, list rows and fragment controls to one branch of a single switch on
 * actionId, so one listener class serves many screens. Each branch casts target and extra to the
 * types it expects, and a wrong pairing throws ClassCastException on the first click. Branches 0–3
 * mark the anchor view selected, build an XmpSchemaRegistry anchored to it, call hideMenu, fill
 * its menu, attach open and dismiss listeners and end with showMenuPopup. The other branches pass
 * the click to a callback held by an adapter or view, finish an activity with a result, or launch
 * an external intent with fallbacks, and unlisted ids do nothing.
 */
package app.foryou.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.callbacks2.ActionDispatcher
import compat.ContextColorHelper
import compat.ContextColorHelper as ContextDrawables
import app.core.AppGlobals
import app.core.DeepLinkRouter
import app.core.addItemWithId
import app.core.addItemWithTitle
import app.diskcache.FeedStore
import app.licensing.LocationNodeCheckBox
import app.loading.ProgressViewHolder
import app.photos.grid.SingleTextViewHolder
import app.photos.grid.StoryAdapter
import app.quests.ui.CallbackWrapper
import app.quests.ui.OptionButtonAdapter
import io.reactivex.rxjava3.core.Observable as ObservableStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import app.stats.PhotoStatsCardView
import story.StoryDetailAdapter
import story.TextViewHolder as StoryDetailHolder
import app.upload.ObjectWrapper
import app.xmp.XmpSchemaRegistry
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.StatsPhoto
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailHeaderView
import com.ixnoto.viewer.licensing.tracking.ChooseLocationFragment
import com.ixnoto.viewer.quests.PulsepxEntranceBottomSheet
import com.ixnoto.viewer.settings.ChangePasswordFragment
import com.ixnoto.viewer.settings.PasswordChangeResultHandler
import com.ixnoto.viewer.settings.SettingsFragment
import java.util.ArrayList

/**
 * Click listener shared by many views; [actionId] selects the handler,
 * [target] and [extra] carry the objects that handler works on.
 */
class DispatchingClickListener(
    @JvmField val actionId: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    /**
     * Only actionId picks the branch, and the casts in each branch assume the constructor was
     * given the matching target and extra types.
     */
    override fun onClick(view: View) {
        when (actionId) {
            // Gallery card menu: the first three items are only for galleries owned by someone
            // else, and the ambassador items are added after them.
            0 -> {
                val card = target as GalleryCardView
                val context = extra as Context
                // Returns before the view is marked selected when the card has no gallery, so a
                // click on an empty card changes nothing.
                val menu = card.gallery ?: return
                // The same view is passed to CardDismissListener below, together with the number
                // 1.
                view.isSelected = true

                val menuHelper = XmpSchemaRegistry(context, view)
                menuHelper.openListener = CallbackDispatcher(2, menu, card)
                menuHelper.dismissListener = CardDismissListener(view, 1)
                menuHelper.hideMenu()

                val popmenu = menuHelper.menu
                // A missing gallery user is passed to isCurrentUser as -1, and the result is
                // reused by the three checks below, which keeps the item order fixed.
                val isSelfGallery = User.isCurrentUser(menu.user?.id ?: -1)
                if (!isSelfGallery) {
                    popmenu.addItemWithId(2131952645).setIcon(2131231251)
                }
                if (!isSelfGallery) {
                    popmenu.addItemWithId(2131951756).setIcon(2131231184)
                }
                if (!isSelfGallery) {
                    // Label and icon both depend on isFollowing, and a null user counts as not
                    // following because null == true is false.
                    val followLabel = if (menu.user?.isFollowing == true) 2131953354 else 2131952246
                    val followIcon = if (menu.user?.isFollowing == true) 2131231310 else 2131231224
                    popmenu.addItemWithId(followLabel).setIcon(followIcon)
                }
                val currentUser = User.getCurrentUser()
                // Ambassador-only section: a gallery not yet chosen may get a quota item, and one
                // this ambassador already chose may get a different item.
                if (currentUser != null && currentUser.isAmbassador) {
                    if (!menu.editorsChoiceFlag) {
                        // Takes the first cached SelectedRecord whose type is "Gallery"; the !!
                        // throws if the cache returns null for "SelectedRecords".
                        val recordsList = FeedStore.getInstance().getItemsForKey("SelectedRecords")!!
                        val selectedRecord = recordsList.firstOrNull { record ->
                            (record as SelectedRecord).type == "Gallery"
                        } as SelectedRecord?
                        val count = selectedRecord?.selectedCount ?: 0
                        val limit = selectedRecord?.limit ?: 0
                        // With no matching record, count and limit are both 0 and 0 < 0 fails, so
                        // nothing is added; with count 3 and limit 5 the item shows a string
                        // formatted from 3 and 5.
                        if (count < limit) {
                            val label = context.getString(2131953062, count, limit)
                            popmenu.addItemWithTitle(2131953062, label).setIcon(2131231299)
                        }
                    } else if (menu.isRecommendByAmbassador) {
                        val selectedById = menu.selectedBy?.id
                        val currentUserId = User.getCurrentUser()?.id
                        // Shows the item only when the gallery's selectedBy id equals the current
                        // user's id.
                        if (selectedById == currentUserId) {
                            popmenu.addItemWithId(2131953080).setIcon(2131231287)
                        }
                    }
                }
                // Shown only after all items are added, so the popup opens with the complete list.
                menuHelper.showMenuPopup()
            }
            // Mood card menu: always two items, with the card, anchor view and gallery handed to
            // PhotoMenuListener along with 0 as its last argument.
            1 -> {
                val mood = target as MoodCardView
                val context = extra as Context
                val viewModel = mood.gallery ?: return
                view.isSelected = true

                val menuHelper = XmpSchemaRegistry(context, view)
                menuHelper.openListener = PhotoMenuListener(mood, view, viewModel, 0)
                menuHelper.hideMenu()

                val popmenu = menuHelper.menu
                // getDrawable may return null; the tint is then skipped and setIcon receives null.
                var drawable = ContextDrawables.getDrawable(context, 2131231294)
                drawable?.setTint(ContextColorHelper.getColor(context, 2131099928))
                popmenu.addItemWithId(2131952916).setIcon(drawable)
                popmenu.addItemWithId(2131953157).setIcon(2131231293)
                // Unlike branch 0, the dismiss listener is attached after the items are added and
                // just before the popup is shown.
                menuHelper.dismissListener = CardDismissListener(view, 2)
                menuHelper.showMenuPopup()
            }
            // Photo card menu: owners and other users get different lists, though the first,
            // second and fourth items are the same in both.
            2 -> {
                val photoCard = target as PhotoCardView
                val context = extra as Context
                val photo = photoCard.photo ?: return
                // A photo with no user is ignored, so the user!! reads further down are never
                // reached with a null user.
                if (photo.user == null) return
                val clickedPhoto = photo
                view.isSelected = true

                val menuHelper = XmpSchemaRegistry(context, view)
                menuHelper.openListener = CallbackDispatcher(3, photoCard, clickedPhoto)
                menuHelper.hideMenu()

                val popmenu = menuHelper.menu
                // Owner list: six fixed items, with no follow toggle and no ambassador items.
                if (User.isCurrentUser(clickedPhoto.userId)) {
                    popmenu.addItemWithId(2131951916).setIcon(2131231203)
                    popmenu.addItemWithId(2131951699).setIcon(2131231226)
                    popmenu.addItemWithId(2131952095).setIcon(2131231216)
                    popmenu.addItemWithId(2131953157).setIcon(2131231293)
                    popmenu.addItemWithId(2131953142).setIcon(2131231263)
                    popmenu.addItemWithId(2131952013).setIcon(2131231212)
                } else {
                    popmenu.addItemWithId(2131951916).setIcon(2131231203)
                    popmenu.addItemWithId(2131951699).setIcon(2131231226)
                    popmenu.addItemWithId(2131952645).setIcon(2131231251)
                    popmenu.addItemWithId(2131953157).setIcon(2131231293)
                    val followLabel = if (clickedPhoto.user!!.isFollowing) 2131953354 else 2131952246
                    val followIcon = if (clickedPhoto.user!!.isFollowing) 2131231310 else 2131231224
                    popmenu.addItemWithId(followLabel).setIcon(followIcon)
                    val currentUser = User.getCurrentUser()
                    if (currentUser != null && currentUser.isAmbassador) {
                        // An unselected photo is found here by selectedBy == null, while galleries
                        // use editorsChoiceFlag and stories use featureDate.
                        if (clickedPhoto.selectedBy == null) {
                            val recordsList = FeedStore.getInstance().getItemsForKey("SelectedRecords")!!
                            val selectedRecord = recordsList.firstOrNull { record ->
                                (record as SelectedRecord).type == "Photo"
                            } as SelectedRecord?
                            val count = selectedRecord?.selectedCount ?: 0
                            val limit = selectedRecord?.limit ?: 0
                            if (count < limit) {
                                val label = context.getString(2131953062, count, limit)
                                popmenu.addItemWithTitle(2131953062, label).setIcon(2131231299)
                            }
                        } else if (clickedPhoto.isRecommendByAmbassador) {
                            val currentUser = User.getCurrentUser()
                            // The first branch handles a null selectedBy, so the !! here only runs
                            // when selectedBy is set.
                            if (currentUser != null && clickedPhoto.selectedBy!!.id == currentUser.id) {
                                popmenu.addItemWithId(2131953080).setIcon(2131231287)
                            }
                        }
                    }
                    // These two items always close the non-owner list and come after any
                    // ambassador item.
                    popmenu.addItemWithId(2131951756).setIcon(2131231184)
                    popmenu.addItemWithId(2131953099).setIcon(2131231288)
                }
                menuHelper.dismissListener = CardDismissListener(view, 3)
                menuHelper.showMenuPopup()
            }
            // Story card menu: one fixed item, then ambassador items, then two items that appear
            // only for stories created by someone else.
            3 -> {
                val storyCard = target as QuasaTixCardView
                val context = extra as Context
                val story = storyCard.story ?: return
                view.isSelected = true

                val menuHelper = XmpSchemaRegistry(context, view)
                menuHelper.hideMenu()

                val popmenu = menuHelper.menu
                popmenu.addItemWithId(2131953157).setIcon(2131231293)
                val currentUser = User.getCurrentUser()
                // Ambassador items are skipped when the ambassador created the story.
                if (currentUser != null && currentUser.isAmbassador && story.createdBy?.id != User.getCurrentUser()?.id) {
                    // A null featureDate marks a story that is not yet featured, and only such a
                    // story can get the quota item.
                    if (story.featureDate == null) {
                        val recordsList = FeedStore.getInstance().getItemsForKey("SelectedRecords")!!
                        val selectedRecord = recordsList.firstOrNull { record ->
                            (record as SelectedRecord).type == "Story"
                        } as SelectedRecord?
                        val count = selectedRecord?.selectedCount ?: 0
                        val limit = selectedRecord?.limit ?: 0
                        if (count < limit) {
                            val label = context.getString(2131953062, count, limit)
                            popmenu.addItemWithTitle(2131953062, label).setIcon(2131231299)
                        }
                    } else if (story.isRecommendByAmbassador) {
                        val selectedById = story.selectedBy?.id
                        val currentUserId = User.getCurrentUser()?.id
                        if (selectedById == currentUserId) {
                            popmenu.addItemWithId(2131953080).setIcon(2131231287)
                        }
                    }
                }
                // A missing creator is passed to isCurrentUser as -1.
                val isSelfStory = User.isCurrentUser(story.createdBy?.id ?: -1)
                if (!isSelfStory) {
                    popmenu.addItemWithId(2131951756).setIcon(2131231184)
                }
                if (!isSelfStory) {
                    popmenu.addItemWithId(2131952645).setIcon(2131231251)
                }
                // In this branch both listeners are attached after the menu is filled, not before
                // it as in branch 0.
                menuHelper.openListener = CallbackDispatcher(4, story, storyCard)
                menuHelper.dismissListener = CardDismissListener(view, 4)
                menuHelper.showMenuPopup()
            }
            // Passes a user tap to the header's profile listener unless the user is banned or
            // deleted; if no listener is set, nothing happens.
            4 -> {
                val user = target as User
                val header = extra as GalleryDetailHeaderView
                if (!user.isBannedOrDeleted) {
                    header.profileClickListener?.onUserClicked(user, view)
                }
            }
            // Location picker: puts the checked node into a result intent under a key chosen by
            // the fragment's category, then finishes the fragment's activity.
            7 -> {
                val wrapper = target as ObjectWrapper
                val checkbox = extra as LocationNodeCheckBox
                val locationNode = checkbox.locationNode
                val returnIntent = Intent()
                // This local hides the target property, so from here on target means the fragment
                // inside the wrapper.
                val target = wrapper.target as ChooseLocationFragment
                // For any other category the intent carries no extra, but the result is still set
                // and the activity still finishes.
                if (target.category == ChooseLocationFragment.VALUE_CATEGORY_COUNTRY) {
                    returnIntent.putExtra(ChooseLocationFragment.KEY_CHOSEN_COUNTRY, locationNode)
                } else if (target.category == ChooseLocationFragment.VALUE_CATEGORY_STATE_PROVINCE) {
                    returnIntent.putExtra(ChooseLocationFragment.KEY_CHOSEN_STATE_PROVINCE, locationNode)
                }
                // Both calls are skipped when the fragment has no activity.
                target.activity?.setResult(-1, returnIntent)
                target.activity?.finish()
            }
            // Maps the tapped row's first value to a fixed action id for rowActionHandler; any
            // value other than the four listed does nothing.
            12 -> {
                val storyAdapter = target as StoryAdapter
                val holder = extra as SingleTextViewHolder
                // bindingAdapterPosition is read at click time, so the row found is the one the
                // holder shows now; entries!! needs the adapter to have entries.
                val func = storyAdapter.entries!![holder.bindingAdapterPosition].first
                if (func == 2131231286) {
                    storyAdapter.rowActionHandler?.invoke(2131953325, view, null, null)
                } else if (func == 2131231272) {
                    storyAdapter.rowActionHandler?.invoke(2131953330, view, null, null)
                } else if (func == 2131231235) {
                    storyAdapter.rowActionHandler?.invoke(2131953327, view, null, null)
                } else if (func == 2131231280) {
                    storyAdapter.rowActionHandler?.invoke(2131953331, view, null, null)
                }
            }
            // Quest link: the first path segment of the URL becomes the id query value, so a path
            // of /42/abc gives id=42; a URL with no path segments makes first() throw.
            14 -> {
                val url = target as String
                val fragment = extra as PulsepxEntranceBottomSheet
                val uri = Uri.parse(url)
                val questId = uri.pathSegments.first()
                val questPath = "quest://quest/detail?id=$questId&f=500px"
                val context = fragment.requireContext()
                val pulsePackage = "com.questpx.pulsepx"
                // Prefers the installed Pulsepx app, then any handler of the link, then the in-app router.
                var appInstalled = false
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed; the exception is reported and appInstalled stays false.
                try {
                    context.packageManager.getApplicationInfo(pulsePackage, 0)
                    appInstalled = true
                } catch (ex: PackageManager.NameNotFoundException) {
                    AppGlobals.reportException(ex)
                }
                if (appInstalled) {
                    try {
                        val pulseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(questPath))
                        // setPackage limits the intent to that one app; if launching it throws,
                        // control falls through to the general intent below.
                        pulseIntent.setPackage(pulsePackage)
                        pulseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(pulseIntent)
                        return
                    } catch (ex: Exception) {
                        AppGlobals.reportException(ex)
                    }
                }
                // Reached when the app is missing or its launch failed, and the same quest URI is
                // offered to any app that handles it.
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(questPath))
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(browserIntent)
                } catch (ex: Exception) {
                    AppGlobals.reportException(ex)
                    // As a last step, the original URL rather than the quest URI goes through the
                    // in-app DeepLinkRouter.
                    val deepLink = DeepLinkRouter(fragment.requireContext(), ActionDispatcher(4, fragment))
                    deepLink.routeUri(Uri.parse(url), false)
                }
            }
            // Single-choice list: keeps the old selection, stores the new position, redraws both
            // rows and then notifies onItemSelected with the new position.
            16 -> {
                val adapter = target as OptionButtonAdapter
                val holder = extra as ProgressViewHolder
                val func = adapter.selectedPosition
                adapter.selectedPosition = holder.bindingAdapterPosition
                // When the tapped row is already selected, the same position is redrawn twice.
                adapter.notifyItemChanged(func)
                adapter.notifyItemChanged(adapter.selectedPosition)
                adapter.onItemSelected?.invoke(holder.bindingAdapterPosition)
            }
            // Password change: hides the text view, reads both fields and runs the change in an
            // Observable whose results are handled on the main thread.
            21 -> {
                val textView = target as TextView
                val fragment = extra as ChangePasswordFragment
                textView.visibility = View.GONE
                // The field text is read once, before subscribing, so edits made after the click
                // do not change this request.
                val oldPass = fragment.currentPassEditText.text.toString()
                val newPass = fragment.newPassEditText.text.toString()
                val observable = ObservableStream.create(PhotoMenuListener(oldPass, newPass, fragment, 8))
                val uiScheduler = MainThreadSchedulers.mainThread()
                // Each emitted item goes to PasswordChangeResultHandler, and an error makes the
                // hidden text view visible again.
                observable.observeOn(uiScheduler).subscribe(CallbackWrapper(13, PasswordChangeResultHandler(fragment, 1)), CallbackWrapper(14, { _: Any? -> textView.visibility = View.VISIBLE }))
            }
            // Store link: tries the market: URI first and, if no activity can handle it, opens the
            // web store page for the same package.
            22 -> {
                val fragment = extra as SettingsFragment
                val packageName = target as String
                val marketUri = Uri.parse("market://details?id=" + packageName)
                val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
                marketIntent.addFlags(1207959552)
                try {
                    fragment.startActivity(marketIntent)
                } catch (ex: ActivityNotFoundException) {
                    val webUri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, webUri))
                }
                // Runs after either path, but if the web fallback also throws, the exception
                // escapes and this is never called.
                fragment.onStoreOpened()
            }
            // Passes the photo inside the StatsPhoto, not the StatsPhoto itself, to the card's
            // listener.
            24 -> {
                val statsCard = target as PhotoStatsCardView
                val statsPhoto = extra as StatsPhoto
                statsCard.listener?.onPhotoClick(statsPhoto.photo)
            }
            // Calls the adapter's tap handler with the view, the tapped photo and the story's
            // photo list; if the story or its list is null, an empty ArrayList is passed.
            25 -> {
                val storyPhoto = target as Photo
                val photoAdapter = extra as StoryAdapter
                val cb = photoAdapter.photoTapHandler
                if (cb != null) {
                    val photos = photoAdapter.story as Story?
                    val photoList = if (photos != null) photos.photosInStory else null
                    cb.invoke(view, storyPhoto, photoList ?: ArrayList<Photo>())
                }
            }
            // Chooses info, edit or add from the row's first value, which is read as a Number and
            // turned into an Int; other values do nothing.
            26 -> {
                val detailAdapter = target as StoryDetailAdapter
                val holder = extra as ProgressViewHolder
                val resId = (detailAdapter.items[holder.bindingAdapterPosition].first as Number).toInt()
                if (resId == 2131231231) {
                    detailAdapter.info?.invoke()
                } else if (resId == 2131231203) {
                    detailAdapter.edit?.invoke()
                } else if (resId == 2131231127) {
                    detailAdapter.add?.invoke()
                }
            }
            // Works like branch 12 but with a different holder type and only two row values, each
            // mapped to its own action id.
            27 -> {
                val extraAdapter = target as StoryAdapter
                val holder = extra as StoryDetailHolder
                val resId = extraAdapter.entries!![holder.bindingAdapterPosition].first
                if (resId == 2131231235) {
                    extraAdapter.rowActionHandler?.invoke(2131953328, view, null, null)
                } else if (resId == 2131231280) {
                    extraAdapter.rowActionHandler?.invoke(2131953329, view, null, null)
                }
            }
            else -> {}
        }
    }
}
