/*
 * Renders one page of a tablet flow grid: up to four activity groups, each shown as a block of one
 * to four photos with the actor's avatar, description and timestamp. newInstance packs the page
 * number and a FlowTabletLayout into the arguments, and onCreate unpacks them. onCreateView waits
 * for the first layout pass so the page's measured size is known before setupFlowLayout positions
 * the ViewStubs and inflatePhotoItem fills each one. The layout's page type decides where each
 * group block sits, and the current orientation chooses between stacked and side-by-side
 * arrangements. Photo taps are handed to a FlowTabletFragment found by tag, and avatar taps open
 * the actor's profile.
 */
package com.ixnoto.android.flow;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnoto.android.Application;
import com.ixnoto.android.profile.UserProfileActivity;
import com.ixnoto.android.ui.views.FlowTabletPhotoView;
import com.ixnoto.android.ui.views.RoundedTransformation;
import com.ixnoto.model.FlowGroup;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FlowFragmentTabletPage extends Fragment {
    public static final String FLOW_PAGE = "FLOW_PAGE";
    public static final String FLOW_LAYOUT = "FLOW_LAYOUT";
    /**
     * Read from the arguments in onCreate, so it is null until then; every layout decision on the
     * page comes from it.
     */
    public FlowTabletLayout mFlowLayout;
    public int mPage;

    /**
     * Page size minus padding on both sides, set in the global layout callback; both stay 0 until
     * the first layout pass, so setupFlowLayout must not run earlier.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * View ids of the photo slots inside an inflated item layout, indexed by photo position; an
     * item layout can hold at most four photos.
     */
    private static int photoId[] = new int[]{
        R.id.flow_photo_0,
        R.id.flow_photo_1,
        R.id.flow_photo_2,
        R.id.flow_photo_3
    };

    /**
     * The layout travels as a Parcelable argument, so a fragment the system re-creates restores
     * the same randomly chosen arrangement instead of picking a new one.
     */
    public static FlowFragmentTabletPage newInstance(int page, FlowTabletLayout firstItem) {
        FlowFragmentTabletPage fragmentFirst = new FlowFragmentTabletPage();
        Bundle args = new Bundle();
        args.putParcelable(FLOW_LAYOUT, firstItem);
        args.putInt(FLOW_PAGE, page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(FLOW_PAGE);
        mFlowLayout = getArguments().getParcelable(FLOW_LAYOUT);
    }

    public int getPage() {
        return mPage;
    }

    @Override
    public View onCreateView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState) {
        final RelativeLayout layout =
            (RelativeLayout) inflater.inflate(R.layout.fragment_flow_page, container, false);

        // getWidth and getHeight are 0 until the view is laid out, so sizing waits for the first
        // global layout; the listener removes itself so the items are built once and later layout
        // passes do not inflate the stubs again.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (layout.getViewTreeObserver().isAlive()) {
                        // removeOnGlobalLayoutListener only exists from Jelly Bean; older releases
                        // need the deprecated name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            //noinspection deprecation
                            layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // For example, a 1000 px wide layout with 16 px horizontal padding gives
                        // viewWidth 1000 - 32 = 968.
                        viewWidth = layout.getWidth() -
                            getResources().getDimensionPixelSize(R.dimen.flow_page_hori_padding) * 2;
                        viewHeight = layout.getHeight() -
                            getResources().getDimensionPixelSize(R.dimen.flow_page_vert_padding) * 2;
                        List<FlowGroup> activities = mFlowLayout.getFlowGroups();
                        setupFlowLayout(layout, activities, true);
                    }
                }
            });
        return layout;
    }

    /**
     * Gives each of the first activities.size() stubs its position and size from the page type and
     * orientation, then inflates it when loadPhoto is set. The stubs and the params array are
     * indexed in step with the groups, so the page type must have one slot for each group.
     */
    private void setupFlowLayout(final RelativeLayout view, final List<FlowGroup> activities, final boolean loadPhoto) {
        int orientation = getResources().getConfiguration().orientation;
        ViewStub[] stubs = new ViewStub[]{
            (ViewStub) view.findViewById(R.id.flow_item_0),
            (ViewStub) view.findViewById(R.id.flow_item_1),
            (ViewStub) view.findViewById(R.id.flow_item_2),
            (ViewStub) view.findViewById(R.id.flow_item_3)
        };
        RelativeLayout.LayoutParams[] params = new RelativeLayout.LayoutParams[activities.size()];
        FlowTabletLayout.PageType pageType = mFlowLayout.getPageLayoutType();
        int gap = getResources().getDimensionPixelSize(R.dimen.flow_item_gap);
        // Each half leaves a gap; with viewWidth 968 and gap 8, halfWidth is 484 - 8 = 476, and
        // TWO in landscape adds an 8 px inner margin to each half.
        int halfWidth = viewWidth / 2 - gap;
        int halfHeight = viewHeight / 2 - gap;

        // Portrait stacks blocks vertically and landscape places them side by side; each case sets
        // exactly as many params as the page type has slots (1, 2, 3, 3 or 4).
        switch (pageType) {
            case ONE:
                params[0] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
                break;
            case TWO:
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params[0] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        halfHeight);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[1] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        halfHeight);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else {
                    params[0] = new RelativeLayout.LayoutParams(halfWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                    params[0].setMargins(0,0,gap,0);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params[1] = new RelativeLayout.LayoutParams(halfWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                    params[1].setMargins(gap,0,0,0);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                break;
            // Group 0 gets the large block (top in portrait, left in landscape), and groups 1 and
            // 2 share the other half as two quarters.
            case THREE_LEFT_OR_TOP:
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params[0] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        halfHeight);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[1] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params[2] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                } else {
                    params[0] = new RelativeLayout.LayoutParams(halfWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params[1] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    params[2] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                break;
            // Mirror of the case above: groups 0 and 1 are quarters and group 2 takes the large
            // bottom or right block.
            case THREE_RIGHT_OR_BOTTOM:
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params[0] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params[1] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    params[2] = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        halfHeight);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else {
                    params[0] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params[1] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    params[1].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    params[2] = new RelativeLayout.LayoutParams(halfWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    params[2].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                break;
            // A 2 x 2 grid in both orientations, filled left to right, then top to bottom.
            case FOUR:
                params[0] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                params[0].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params[1] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                params[1].addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                params[1].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                params[2] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                params[2].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                params[3] = new RelativeLayout.LayoutParams(halfWidth, halfHeight);
                params[3].addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                params[3].addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                break;
        }

        for (int i = 0; i < activities.size(); i++) {
            stubs[i].setLayoutParams(params[i]);
            if (loadPhoto) {
                // The item layout is asked for by orientation, so a single-group page can turn its
                // photo arrangement to match the screen.
                inflatePhotoItem(i, stubs[i], mFlowLayout.getItemLayout(i, orientation), activities.get(i));
            }
        }
    }

    /**
     * Swaps the stub for the item type's layout and binds the first type.count photos of the
     * group. A ViewStub can only be inflated once, so each stub is used for a single item. The
     * group must hold at least type.count photos, which holds because the count is capped by the
     * group's photo count when the type is chosen.
     */
    private void inflatePhotoItem(int item, ViewStub stub, FlowTabletLayout.ItemType type, final FlowGroup group) {
        stub.setLayoutResource(type.layout);
        View view = stub.inflate();
        for (int i = 0; i < type.count; i++) {
            Photo p = group.getPhotos().get(i);
            final FlowTabletPhotoView photoView = (FlowTabletPhotoView) view.findViewById(photoId[i]);
            // The four-photo item only occurs on a single-group page, so each photo is sized to a
            // quarter of the whole page minus 1 px. For example, viewWidth 968 gives a width of
            // 483.
            if (type.layout == R.layout.view_flow_item_4) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
                params.width = viewWidth / 2 - 1;
                params.height = viewHeight / 2 - 1;
                photoView.setLayoutParams(params);
            }
            photoView.setPhoto(p);
            // The photo's own index is captured rather than the loop position, so a tap opens the
            // photo it belongs to in the full flow.
            final int pos = p.index;
            photoView.setOnPhotoThumbnailClciked(new FlowTabletPhotoView.OnPhotoThumbnailClciked() {
                @Override
                public void onPhotoThumbnailClciked() {
                    // The grid can sit inside either the main flow fragment or the profile flow
                    // fragment, so both tags are tried. If neither is attached, the tap does
                    // nothing.
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FlowFragmentTablet flowFragment =
                        (FlowFragmentTablet) manager.findFragmentByTag("flow_fragment");
                    if (flowFragment == null) {
                        flowFragment =
                            (FlowFragmentTablet) manager.findFragmentByTag("profile_flow_fragment");
                    }
                    if (flowFragment != null) {
                        flowFragment.openPhotoDetailActivity(pos, photoView);
                    }

                }
            });
        }
        ((TextView) view.findViewById(R.id.flow_actor_description))
            .setText(Html.fromHtml(FlowGroup.getTabletDescription(getActivity(), group)));
        ((TextView) view.findViewById(R.id.flow_actor_timestamp))
            .setText(FlowGroup.getHumanTimestamp(getActivity(), group));
        String url = group.getActor().userPictureUrl();
        // An empty or malformed avatar URL falls back to the bundled empty avatar, so the rounded
        // image view always gets something to draw.
        boolean validUrl = !TextUtils.isEmpty(url) && URLUtil.isValidUrl(url);
        Picasso p = Application.getPicasso(getActivity());
        (validUrl ? p.load(url) : p.load(R.drawable.avatar_empty))
            .placeholder(R.color.black)
            .transform(new RoundedTransformation(getResources().getDimensionPixelSize(R.dimen.avatar_corner_radius)
                , 0, true))
            .into((ImageView) view.findViewById(R.id.flow_actor_avatar));
        // Opens the actor's profile, passing the actor object as the USER_OBJECT extra.
        view.findViewById(R.id.flow_actor_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("USER_OBJECT", group.getActor());
                startActivity(intent);
            }

        });
    }
}
