package menu

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerClickAction
import com.appboy.models.cards.Card
import com.braze.ui.actions.UriAction
import com.braze.ui.contentcards.view.BaseContentCardView
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.fragments.userlist.UserListFragmentV2
import com.ixnoto.components.views.bottomsheet.EllipseBottomSheetDialog
import com.ixnoto.components.views.cards.TipView
import com.ixnoto.components.views.inputs.LabeledRadioButton
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.SettingsFragment
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.stats.StatsFragment
import com.ixnoto.viewer.upload.PhotoViewHolder
import com.ixnoto.viewer.upload.UriGridAdapter
import component.AppComponent
import app.core.AppGlobals
import app.core.BaseApplication
import de.hdodenhof.circleimageview.CircleImageView
import dialog.DialogHolder
import app.dispatch3.CallbackDispatcher
import errors.NoWhenBranchException
import app.explore.cards.ExploreCardAdapter
import app.feed.TextViewHolder
import inapp.InAppMessageHandler
import links.LinkOpener
import app.loading.ProgressViewHolder
import navigation.ActivityNavigator
import app.photos2.DiscoverPhotosNavigator
import app.photos2.PhotoCoverAdapter
import app.photos2.PhotoGridAdapter
import app.photos2.PhotoSelectionListener
import app.photo.view.PhotoGridItemView
import presenter.FeedPresenter
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import app.session.ApiEnvironment
import app.session.AuthSession
import sheet.EllipseSheetController
import app.stats.StatsLinkItem
import app.navigation.BinderProxy
import ui.FragmentLauncher
import app.userlist.ui.PaginatedUserAdapter
import app.userlist.ui.UserListAdapter
import userlist.UserRowView
import userlist.UserRowViewV2
import kotlin.jvm.functions.Function2

// Click listener shared by several views; action selects which handler runs
class ClickDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val action: Int
) : View.OnClickListener {
   /**
    * Each action reads first, second and third as different types, so the values passed to the
    * constructor must match the action's branch or the casts fail.
    */
   override fun onClick(view: View?) {
      when (this.action) {
         // The sheet closes even when no presenter or item listener is set, so a tap always
         // dismisses it.
         0 -> {
            val menu: AuthSession = this.first as AuthSession;
            val menuItem: OptionRowView = this.second as OptionRowView;
            val dialog: EllipseSheetController = this.third as EllipseBottomSheetDialog;
            val presenter: FeedPresenter? = menu.listener as FeedPresenter?;
            if (presenter != null) {
               val itemListener: MenuItemListener? = presenter.callback as MenuItemListener?;
               if (itemListener != null) {
                  itemListener.onItemSelected(menuItem);
               }
            }
            dialog.close();
         }
         1 -> {
            BaseContentCardView.a(this.first as BaseContentCardView, this.second as Card, this.third as UriAction, view);
         }
         2 -> {
            val companion: SettingsFragment.Companion = SettingsFragment.Companion;
            val radioButton: LabeledRadioButton = this.first as LabeledRadioButton;
            val fragment: SettingsFragment = this.second as SettingsFragment;
            val apiType: ApiEnvironment = this.third as ApiEnvironment;
            val buttonView: CompoundButton? = radioButton.view;
            // Checks the button opposite to its current state; with no inner button view this
            // checks it.
            radioButton.setChecked(!(if (buttonView != null) buttonView.isChecked() else false));
            // Runs after the toggle, so the fragment sees the button's new state.
            fragment.selectApiType(apiType, radioButton);
         }
         3 -> {
            // Looks the URI up by the holder's current position, so it reads the item shown now
            // rather than the one bound first.
            val imageUri: Uri = (this.first as UriGridAdapter).imageUris.get((this.second as PhotoViewHolder).getAdapterPosition()) as Uri;
            val selectedUris = (this.first as UriGridAdapter).selectedUris;
            val isNewSelection: Boolean;
            if ((this.first as UriGridAdapter).selectedUris.contains(imageUri)) {
               isNewSelection = false;
            } else {
               isNewSelection = true;
            }

            // Clicking an already selected URI removes it; the view's selected state is set to
            // match the new membership.
            if (isNewSelection) {
               selectedUris.add(imageUri);
            } else {
               selectedUris.remove(imageUri);
            }

            (this.third as PhotoView).setSelected(isNewSelection);
         }
         4 -> {
            val requestCode: Int = StatsFragment.requestCode;
            val tip: StatsLinkItem = this.first as StatsLinkItem;
            val fragment: StatsFragment = this.second as StatsFragment;
            val tipView: View = this.third as TipView;
            // The tip action's ordinal picks the branch: 0 is handled by the fragment, 1 opens the
            // popular photos screen and 2 opens the tip's link; any other ordinal throws.
            val ordinal: Int = tip.action.ordinal;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw NoWhenBranchException(0);
                  }
                  val context: Context = tipView.getContext();
                  LinkOpener.open(context, tip.link);
               } else {
                  val stackRequestCode: Int = FragmentStackActivity.requestCode;
                  val context: Context = fragment.requireContext();
                  val navigator: DiscoverPhotosNavigator = PhotosFragmentV2.navigator;
                  val item: DiscoverItemV2 = DiscoverItemV2.Companion.fromFeature(DiscoverItemV2.Feature.POPULAR);
                  val appContext: Context = BaseApplication.context;
                  ActivityNavigator.openFragment(context, PhotosFragmentV2::class.java, DiscoverPhotosNavigator.createArguments(item, null, AppGlobals.context().getString(2131952919), 2));
               }
            } else {
               fragment.handleTip();
            }
         }
         5 -> {
            val binding: BinderProxy = this.first as BinderProxy;
            val dialogHolder: DialogHolder = this.third as DialogHolder;
            // Input is trimmed before it is handed on, so leading and trailing spaces never reach
            // the callback.
            val text: String = (binding.inputView as EditText).getText().toString().trim();
            // A null callback makes the click do nothing, and the dialog is left to the callback
            // to close.
            val callback: Function2<String, DialogHolder, Unit>? = this.second as Function2<String, DialogHolder, Unit>?;
            if (callback != null) {
               callback.invoke(text, dialogHolder);
            }
         }
         6 -> {
            val adapter: PhotoGridAdapter = this.first as PhotoGridAdapter;
            val holder: RecyclerView.ViewHolder = this.second as ProgressViewHolder;
            val itemView: View = this.third as View;
            // Does nothing unless a listener is set and a view was clicked, so selection never
            // changes without someone to notify.
            if (adapter.listener != null && view != null) {
               val adapterPosition: Int = holder.getAdapterPosition();
               // A position of -1 means the holder is not bound to an item.
               if (adapterPosition == -1) {
                  // The holder is no longer bound: record a non-fatal error instead of handling the click
                  val error: Throwable = Throwable("AdapterNoPositionException");
                  val restManager: RestManager = RestManager.instance;
                  val crashHandler: CrashHandler = AppComponent.getInstance().core.controller as CrashHandler;
                  val thread: Thread = Thread.currentThread();
                  val currentTimeMillis: Long = System.currentTimeMillis();
                  val report: CrashReport = CrashReport(crashHandler, currentTimeMillis, error, thread);
                  com.google.android.material.datepicker.h_2.l(crashHandler.worker, report);
               } else if (adapterPosition < adapter.photos.size) {
                  val photo: Photo = adapter.photos.get(adapterPosition) as Photo;
                  // Photos in a quest skip selection entirely and only notify the listener.
                  if (photo.inQuest) {
                     val listener: PhotoSelectionListener? = adapter.listener;
                     if (listener != null) {
                        listener.onPhotoClick(itemView as PhotoGridItemView, photo);
                     }
                  } else {
                     val selectionMode: Int = adapter.selectionMode;
                     // Modes 0 and 3 do not select; any other mode toggles the clicked photo.
                     if (selectionMode != 0 && selectionMode != 3) {
                        val selectedPhotos = adapter.selectedPhotos;
                        val contains: Boolean = selectedPhotos.contains(photo);
                        if (contains) {
                           selectedPhotos.remove(photo);
                        } else {
                           val currentMode: Int = adapter.selectionMode;
                           // Modes 1 and 4 keep a single photo selected
                           if (currentMode == 1 || currentMode == 4) {
                              // Clears earlier choices before the new photo is added, so only it
                              // stays selected.
                              adapter.clearSelection();
                           }
                           selectedPhotos.add(photo);
                        }
                        // Selected state is the inverse of the old membership, matching the add or
                        // remove above.
                        itemView.setSelected(!contains);
                     }
                     val listener: PhotoSelectionListener? = adapter.listener;
                     if (listener != null) {
                        listener.onPhotoClick(itemView as PhotoGridItemView, photo);
                     }
                  }
               }
            }
         }
         7 -> {
            val adapter: PhotoCoverAdapter = this.first as PhotoCoverAdapter;
            val holder: RecyclerView.ViewHolder = this.second as ProgressViewHolder;
            val itemView: View = this.third as View;
            if (adapter.listener != null && view != null) {
               // Uses the binding adapter position, unlike the photo grid branch which uses the
               // adapter position.
               val bindingAdapterPosition: Int = holder.getBindingAdapterPosition();
               if (bindingAdapterPosition == -1) {
                  // The holder is no longer bound: record a non-fatal error instead of handling the click
                  val error: Throwable = Throwable("AdapterNoPositionException");
                  val restManager: RestManager = RestManager.instance;
                  val crashHandler: CrashHandler = AppComponent.getInstance().core.controller as CrashHandler;
                  val thread: Thread = Thread.currentThread();
                  val currentTimeMillis: Long = System.currentTimeMillis();
                  val report: CrashReport = CrashReport(crashHandler, currentTimeMillis, error, thread);
                  com.google.android.material.datepicker.h_2.l(crashHandler.worker, report);
               } else if (bindingAdapterPosition < adapter.photos.size) {
                  val photo: Photo = adapter.photos.get(bindingAdapterPosition) as Photo;
                  if (photo.inQuest) {
                     val listener: DispatchingCallback? = adapter.listener;
                     if (listener != null) {
                        listener.onPhotoClick(itemView as PhotoCoverViewV2, photo);
                     }
                  } else {
                     val selectionMode: Int = adapter.selectionMode;
                     if (selectionMode != 0 && selectionMode != 3) {
                        val selectedPhotos = adapter.selectedPhotos;
                        val contains: Boolean = selectedPhotos.contains(photo);
                        if (contains) {
                           selectedPhotos.remove(photo);
                        } else {
                           val currentMode: Int = adapter.selectionMode;
                           // Modes 1 and 4 keep a single photo selected
                           if (currentMode == 1 || currentMode == 4) {
                              // Removes each earlier selection through the iterator while walking
                              // the set, and redraws each removed photo's row so its selected look
                              // is cleared.
                              val iterator = selectedPhotos.iterator();
                              while (iterator.hasNext()) {
                                 val selectedPhoto: Photo = iterator.next() as Photo;
                                 iterator.remove();
                                 adapter.notifyItemChanged(adapter.photos.indexOf(selectedPhoto));
                              }
                           }
                           selectedPhotos.add(photo);
                        }
                        itemView.setSelected(!contains);
                     }
                     val listener: DispatchingCallback? = adapter.listener;
                     if (listener != null) {
                        listener.onPhotoClick(itemView as PhotoCoverViewV2, photo);
                     }
                  }
               }
            }
         }
         8 -> {
            val holder: RecyclerView.ViewHolder = this.second as ProgressViewHolder;
            val adapter: UserListAdapter = this.third as UserListAdapter;
            val clickListener: CallbackDispatcher? = this.first as CallbackDispatcher?;
            if (clickListener != null) {
               val adapterPosition: Int = holder.getAdapterPosition();
               // Clicks on an unbound holder are dropped without a report, unlike the photo
               // branches.
               if (adapterPosition != -1) {
                  val avatarView: View = (view as UserRowView).binding.imageviewAvatar as CircleImageView;
                  val user: User = adapter.users.get(adapterPosition) as User;
                  // Banned or deleted users never open a profile.
                  if (!user.isBannedOrDeleted) {
                     val extraKey: String = HeadlessFragmentStackActivity.extraKey;
                     val context: Context = (clickListener.fragment as UserListFragment).requireContext();
                     val messageHandler: InAppMessageHandler = ProfileFragment.inAppMessageHandler;
                     // Passes the avatar's transition name so the profile screen can animate from
                     // the tapped avatar.
                     FragmentLauncher.launch(context, ProfileFragment::class.java,
                        InAppMessageHandler.buildArguments(user.id, null, avatarView.getTransitionName(), null), null);
                  }
               }
            }
         }
         9 -> {
            val holder: RecyclerView.ViewHolder = this.second as ProgressViewHolder;
            val adapter: PaginatedUserAdapter = this.third as PaginatedUserAdapter;
            val clickAction: BannerClickAction? = this.first as BannerClickAction?;
            if (clickAction != null) {
               val adapterPosition: Int = holder.getAdapterPosition();
               if (adapterPosition != -1) {
                  // Entries here may be null, so a missing user ends the click.
                  val user: User? = adapter.users.get(adapterPosition) as User?;
                  if (user != null) {
                     val avatarView: View = (view as UserRowViewV2).binding.imageviewAvatar as CircleImageView;
                     if (!user.isBannedOrDeleted) {
                        val extraKey: String = HeadlessFragmentStackActivity.extraKey;
                        val context: Context = (clickAction.fragment as UserListFragmentV2).requireContext();
                        val messageHandler: InAppMessageHandler = ProfileFragment.inAppMessageHandler;
                        FragmentLauncher.launch(context, ProfileFragment::class.java,
                           InAppMessageHandler.buildArguments(user.id, null, avatarView.getTransitionName(), null), null);
                     }
                  }
               }
            }
         }
         else -> {
            val adapter: ExploreCardAdapter = this.first as ExploreCardAdapter;
            val holder: RecyclerView.ViewHolder = this.second as TextViewHolder;
            val itemView: View = this.third as View;
            // Only items whose first value equals this resource ID are handled; others ignore the
            // click.
            if (((adapter.items.get(holder.getBindingAdapterPosition()) as Pair<*, *>).first as Number).toInt() == 2131231308) {
               val text: CharSequence? = (adapter.items.get(holder.getBindingAdapterPosition()) as Pair<*, *>).second as CharSequence?;
               // Fires only when the item's text is null or empty, then marks the adapter so it
               // knows the empty item was clicked.
               if (text == null || text.length == 0) {
                  val listener = adapter.emptyItemListener;
                  if (listener != null) {
                     listener.invoke(itemView);
                  }
                  // Set even when no listener is registered.
                  adapter.emptyItemClicked = true;
               }
            }
         }
      }
   }
}
