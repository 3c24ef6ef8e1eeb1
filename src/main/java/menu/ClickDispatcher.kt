/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. The creator packs
 * up to three objects into first, second and third, and action picks the handler. onClick casts
 * those slots back to the types that handler expects. Each branch reads its own slot layout, so a
 * listener built with the wrong objects for its action fails with a ClassCastException on the
 * first tap, not at construction. The dispatcher keeps no state of its own and hands the work to
 * the host screen, its adapter or a navigator.
 */
package menu

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerClickAction
import app.listeners.ListenerAdapter
import app.menus.OptionsMenuBuilder
import app.options.OptionItemListener
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.fragments.userlist.UserListFragmentV2
import com.ixnoto.components.views.bottomsheet.EllipseBottomSheetDialog
import com.ixnoto.components.views.cards.TipView
import com.ixnoto.components.views.inputs.LabeledRadioButton
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.SettingsFragment
import com.ixnoto.viewer.stats.StatsFragment
import de.hdodenhof.circleimageview.CircleImageView
import app.dispatch3.CallbackDispatcher
import app.explore.cards.ExploreCardAdapter
import app.feed.TextViewHolder
import app.loading.ProgressViewHolder
import app.photos2.PhotoCoverAdapter
import app.photos2.PhotoGridAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Photo
import navigation.ActivityNavigator
import app.photos2.DiscoverPhotosNavigator
import app.session.ApiEnvironment
import app.stats.StatsLinkItem
import app.navigation.Dispatcher as FragmentLauncher
import app.userlist.ui.PaginatedUserAdapter
import app.userlist.ui.UserListAdapter
import app.userlist.ui.UserRowView
import app.userlist.ui.ConstraintUserRowView as UserRowViewV2
import app.util.ParcelHelper.Companion as LinkOpener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as EllipseSheetController

// Click listener shared by several views; action selects which handler runs: 0 an options sheet's
// row, 2 the settings' API environment rows, 4 a stats tip, 8/9 user rows, else an explore card's
// empty text row. (Kind 1, Braze's content-card click, a library internal, and kinds 3, 5-7, which
// nothing builds: the upload grid, the photo grids and the text-input dialog have listeners of
// their own, were taken out.)
class ClickDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val action: Int
) : View.OnClickListener {
   /**
    * Only the user-row branches read view, and there it must be the row itself, not a child,
    * because it is cast to the row type; the other branches take their view from third.
    */
   override fun onClick(view: View?) {
      when (this.action) {
         0 -> {
            val menu: OptionsMenuBuilder = this.first as OptionsMenuBuilder;
            val menuItem: OptionRowView = this.second as OptionRowView;
            val dialog: EllipseSheetController = this.third as EllipseBottomSheetDialog;
            // The item listener is reached through two nullable hops, and if either is missing the
            // chosen row is dropped without notice.
            val presenter: ListenerAdapter? = menu.listener;
            if (presenter != null) {
               val itemListener: OptionItemListener? = presenter.callback as OptionItemListener?;
               if (itemListener != null) {
                  itemListener.onItemSelected(menuItem);
               }
            }
            // The sheet is dismissed whether or not a listener received the row, so every tap
            // closes it.
            dialog.dismiss();
         }
         2 -> {
            val companion: SettingsFragment.Companion = SettingsFragment.Companion;
            val radioButton: LabeledRadioButton = this.first as LabeledRadioButton;
            val fragment: SettingsFragment = this.second as SettingsFragment;
            val apiType: ApiEnvironment = this.third as ApiEnvironment;
            val buttonView: CompoundButton? = radioButton.view;
            // The new state is the opposite of the inner button's current one, and a missing inner
            // button counts as unchecked, so the row becomes checked. The toggle runs before
            // selectApiType is told of the choice.
            radioButton.setChecked(!(if (buttonView != null) buttonView.isChecked() else false));
            fragment.selectApiType(apiType, radioButton);
         }
         4 -> {
            val tip: StatsLinkItem = this.first as StatsLinkItem;
            val fragment: StatsFragment = this.second as StatsFragment;
            val tipView: View = this.third as TipView;
            // Dispatches on the link type's declaration order: 0 opens the upload selector, 1 the
            // popular discover photos screen and 2 the tip's URL. Any later constant throws
            // NoWhenBranchMatchedException, so adding a link type needs a branch here.
            val ordinal: Int = tip.linkType.ordinal;
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     throw NoWhenBranchMatchedException();
                  }
                  // The URL branch takes the tip view's context, while the photos branch uses
                  // requireContext, which throws if the fragment is no longer attached.
                  val context: Context = tipView.getContext();
                  LinkOpener.openUrl(context, tip.link);
               } else {
                  val context: Context = fragment.requireContext();
                  val item: DiscoverItemV2 = DiscoverItemV2.fromFeature(DiscoverItemV2.Feature.POPULAR);
                  ActivityNavigator.openFragment(context, PhotosFragmentV2::class.java, DiscoverPhotosNavigator.createDiscoverArgs(item, null, context.getString(2131952919)));
               }
            } else {
               fragment.showUploadSelector();
            }
         }
         8 -> {
            val holder: RecyclerView.ViewHolder = this.second as ProgressViewHolder;
            val adapter: UserListAdapter = this.third as UserListAdapter;
            val clickListener: CallbackDispatcher? = this.first as CallbackDispatcher?;
            if (clickListener != null) {
               // -1 is RecyclerView.NO_POSITION, which the holder reports when it has no valid
               // adapter position, and such taps are ignored.
               val adapterPosition: Int = holder.getAdapterPosition();
               if (adapterPosition != -1) {
                  // The avatar's transition name is passed in the profile arguments, so the row's
                  // avatar view and the profile screen share that name.
                  val avatarView: View = (view as UserRowView).binding.imageviewAvatar as CircleImageView;
                  val user: User = adapter.users.get(adapterPosition) as User;
                  // Banned or deleted users open nothing, so the tap has no effect.
                  if (!user.isBannedOrDeleted) {
                     // The listener's fragment must be a UserListFragment here (UserListFragmentV2
                     // for kind 9), or the cast throws.
                     val context: Context = (clickListener.fragment as UserListFragment).requireContext();
                     FragmentLauncher.startActivity(context, ProfileFragment::class.java,
                        ProfileFragment.makeArgs(user.id, null, avatarView.getTransitionName(), null), null);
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
                  // Unlike kind 8, entries here may be null, and those taps are skipped before the
                  // avatar is looked up.
                  val user: User? = adapter.users.get(adapterPosition) as User?;
                  if (user != null) {
                     val avatarView: View = (view as UserRowViewV2).binding.imageviewAvatar as CircleImageView;
                     if (!user.isBannedOrDeleted) {
                        val context: Context = (clickAction.fragment as UserListFragmentV2).requireContext();
                        FragmentLauncher.startActivity(context, ProfileFragment::class.java,
                           ProfileFragment.makeArgs(user.id, null, avatarView.getTransitionName(), null), null);
                     }
                  }
               }
            }
         }
         6, 7 -> {
            // A photo cell's tap (6 PhotoGridAdapter, 7 PhotoCoverAdapter): outside selection modes
            // 0 and 3 it toggles the photo's selection (modes 1 and 4 keep a single photo), then the
            // adapter's listener gets the photo; quest photos skip the selection.
            val holder: RecyclerView.ViewHolder = this.second as ProgressViewHolder;
            val itemView: View = this.third as View;
            // first holds one of the two adapters, and the as? casts pick which. If it is neither,
            // covers!! below throws a NullPointerException.
            val grid: PhotoGridAdapter? = this.first as? PhotoGridAdapter;
            val covers: PhotoCoverAdapter? = this.first as? PhotoCoverAdapter;
            val photos: List<Photo> = grid?.photos ?: covers!!.photos;
            val selectedPhotos: ArrayList<Photo> = grid?.selectedPhotos ?: covers!!.selectedPhotos;
            val selectionMode: Int = grid?.selectionMode ?: covers!!.viewMode;
            // The grid reads the adapter position, while the cover adapter reads the binding
            // position within its own adapter.
            val position: Int = if (grid != null) holder.getAdapterPosition() else holder.getBindingAdapterPosition();
            if (position == -1) {
               // A missing position is reported to Crashlytics as a non-fatal Throwable and the
               // tap is otherwise ignored. Positions past the end of the list are dropped without
               // a report.
               FirebaseCrashlytics.getInstance().recordException(Throwable("AdapterNoPositionException"));
            } else if (position < photos.size) {
               val photo: Photo = photos.get(position);
               if (!photo.inQuest && selectionMode != 0 && selectionMode != 3) {
                  val contains: Boolean = selectedPhotos.contains(photo);
                  if (contains) {
                     selectedPhotos.remove(photo);
                  } else {
                     // Example in mode 1 with [A] selected: tapping B copies [A], clears the list,
                     // refreshes A's cell and adds B, giving [B]. Tapping B again removes it,
                     // leaving [].
                     if (selectionMode == 1 || selectionMode == 4) {
                        val previous = ArrayList(selectedPhotos);
                        selectedPhotos.clear();
                        for (old in previous) {
                           (this.first as RecyclerView.Adapter<*>).notifyItemChanged(photos.indexOf(old));
                        }
                     }
                     selectedPhotos.add(photo);
                  }
                  // The cell's selected state follows the new membership: true after an add, false
                  // after a removal.
                  itemView.setSelected(!contains);
               }
               // The listener is told of the photo in every mode, including 0 and 3 and for quest
               // photos, even though no selection was made for them.
               if (grid != null) {
                  grid.listener?.onPhotoSelected(photo);
               } else {
                  covers!!.offlineSettings?.onPhotoClick(itemView as PhotoCoverViewV2, photo);
               }
            }
         }
         else -> {
            val adapter: ExploreCardAdapter = this.first as ExploreCardAdapter;
            val holder: RecyclerView.ViewHolder = this.second as TextViewHolder;
            val itemView: View = this.third as View;
            // Only rows whose pair starts with that one fixed ID qualify. The position is checked
            // against -1 once and then read again for each lookup.
            if (holder.getBindingAdapterPosition() != -1 && ((adapter.items.get(holder.getBindingAdapterPosition()) as Pair<*, *>).first as Number).toInt() == 2131231308) {
               val text: CharSequence? = (adapter.items.get(holder.getBindingAdapterPosition()) as Pair<*, *>).second as CharSequence?;
               if (text == null || text.length == 0) {
                  val listener = adapter.emptyItemListener;
                  if (listener != null) {
                     listener.invoke(itemView);
                  }
                  // The flag is set even when no listener is attached, but only for empty or null
                  // text; a row with text leaves it unchanged.
                  adapter.emptyItemClicked = true;
               }
            }
         }
      }
   }
}
