/*
 * Shows the details of one class: title, participant count, sponsor, Markdown-rendered overview,
 * instructor and summary lines. newInstance stores the ClassItem in the arguments as a Parceler
 * wrapper, and onCreateView inflates the layout, binds the views and passes the unwrapped item to
 * bindClass. bindClass fills the views and wires the instructor row to open that instructor's
 * profile. It can also be called from outside, and before the views exist it only stores the item.
 */
package com.ixnoto.viewer.classes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnoto.network.analytics.ClassAnalytics;
import app.dispatch.DispatchHolder;
import com.ixnoto.network.models.classes.ClassItem;
import com.ixnoto.components.fragments.BaseFragment;
import com.ixnoto.components.activities.HeadlessFragmentStackActivity;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.profile.ProfileFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import markdown.text.render.MarkdownRenderer;

import org.parceler.Parcels;

public class ClassOverviewFragment extends BaseFragment {

    /**
     * Key for the wrapped ClassItem in the fragment arguments, for example
     * "ClassOverviewFragment.CLASS".
     */
    public static final String classArgumentKey = ClassOverviewFragment.class.getSimpleName() + ".CLASS";

    @Bind(R.id.class_title) TextView mTitle;
    @Bind(R.id.participants_textview) TextView mParticipants;
    @Bind(R.id.sponsored_by) TextView mSponsoredBy;
    @Bind(R.id.sponsor_logo) ImageView mSponsorLogo;
    @Bind(R.id.class_description) TextView mDescription;
    @Bind(R.id.summary_layout) LinearLayout mSummaryLayout;
    @Bind(R.id.instructor_layout) RelativeLayout mInstructorLayout;
    @Bind(R.id.instructor_avatar) CircleImageView mInstructorAvatar;
    @Bind(R.id.instructor_name) TextView mInstructorName;
    @Bind(R.id.instructor_description) TextView mInstructorDescritpion;
    @Bind(R.id.spacer) View mSpacer;

    /**
     * The item last passed to bindClass; the instructor click listener reads it at click time, so
     * it reflects the latest binding.
     */
    ClassItem classItem;

    public static ClassOverviewFragment newInstance(ClassItem classItem) {
        Bundle bundle = new Bundle();
        // Parcels.wrap turns the model into a Parcelable so it can live in the arguments bundle
        // and come back when the fragment is recreated.
        bundle.putParcelable(classArgumentKey, Parcels.wrap(classItem));

        ClassOverviewFragment fragment = new ClassOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_overview, container, false);
        // Views must be bound before bindClass runs, because it only fills them when mTitle is
        // non-null.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // Without arguments, for example when the plain constructor is used, the views stay empty
        // until bindClass is called.
        if (bundle != null) {
            ClassItem classItem = Parcels.unwrap(bundle.getParcelable(classArgumentKey));
            bindClass(classItem);
        }

        return view;
    }

    public void bindClass(ClassItem classItem){
        this.classItem = classItem;
        // mTitle stands in for all bound views: null means onCreateView has not bound them yet, so
        // only the item is kept.
        if (mTitle != null){
            mTitle.setText(this.classItem.getTitle());
            // getQuantityString picks the plural form from the enrollment count and also formats
            // that count into the text, so 1 selects the singular wording and 12 the plural, both
            // showing the number.
            mParticipants.setText(getResources().getQuantityString(
                    R.plurals.class_participants,
                    this.classItem.getEnrollmentCount(),
                    this.classItem.getEnrollmentCount()));

            // A null or empty logo URL hides both the sponsored-by label and the logo image;
            // otherwise the logo is loaded into mSponsorLogo through DispatchHolder.
            if (TextUtils.isEmpty(this.classItem.getSponsorLogo())) {
                mSponsoredBy.setVisibility(View.GONE);
                mSponsorLogo.setVisibility(View.GONE);
            } else {
                DispatchHolder.getInstance().loadImage(this.classItem.getSponsorLogo(), mSponsorLogo);
            }

            MarkdownRenderer.render(mDescription, this.classItem.getOverviewMd());
            mInstructorName.setText(this.classItem.getInstructor().getDisplayName());
            MarkdownRenderer.render(mInstructorDescritpion, this.classItem.getInstructorBioMd());
            DispatchHolder.getInstance().loadAvatar(this.classItem.getInstructor().getAvatarUrl(), mInstructorAvatar);
            // Each call appends one ClassSummaryItemView per summary string to mSummaryLayout and
            // does not remove children added earlier.
            for (String item : this.classItem.getSummaryItems()) {
                ClassSummaryItemView summaryItemView = new ClassSummaryItemView(getContext());
                summaryItemView.setSummaryItem(item);
                mSummaryLayout.addView(summaryItemView);
            }

            // Opens the instructor's profile
            mInstructorLayout.setOnClickListener(v -> {
                // Logs the click with the class id as an int, then starts ProfileFragment for the
                // instructor's id through HeadlessFragmentStackActivity.
                ClassAnalytics.logInstructorClick(this.classItem.getId().intValue());
                Bundle args = ProfileFragment.makeArgs(this.classItem.getInstructor().getId(), null);
                HeadlessFragmentStackActivity.start(getContext(), ProfileFragment.class, args, null);
            });

            // The spacer is visible only when isEnrolled() returns false.
            if (this.classItem.isEnrolled()) {
                mSpacer.setVisibility(View.GONE);
            } else {
                mSpacer.setVisibility(View.VISIBLE);
            }
        }
    }
}
