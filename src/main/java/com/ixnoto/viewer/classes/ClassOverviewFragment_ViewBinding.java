/*
 * Finds the overview's eleven views by id under the fragment's root and writes each into the
 * fragment's matching field; unbind writes null into the same eleven. The fields are filled in the
 * order written, so if a later lookup throws, the earlier fields already hold their views.
 */
package com.ixnoto.viewer.classes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

/**
 * Binds the class overview's views, as its ClassOverviewFragment$$ViewBinder did for ButterKnife 7.
 */
public class ClassOverviewFragment_ViewBinding implements Unbinder {
  private ClassOverviewFragment target;

  public ClassOverviewFragment_ViewBinding(ClassOverviewFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'mTitle'", TextView.class);
    target.mParticipants = Utils.findRequiredViewAsType(source, R.id.participants_textview, "field 'mParticipants'", TextView.class);
    target.mSponsoredBy = Utils.findRequiredViewAsType(source, R.id.sponsored_by, "field 'mSponsoredBy'", TextView.class);
    target.mSponsorLogo = Utils.findRequiredViewAsType(source, R.id.sponsor_logo, "field 'mSponsorLogo'", ImageView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.class_description, "field 'mDescription'", TextView.class);
    target.mSummaryLayout = Utils.findRequiredViewAsType(source, R.id.summary_layout, "field 'mSummaryLayout'", LinearLayout.class);
    target.mInstructorLayout = Utils.findRequiredViewAsType(source, R.id.instructor_layout, "field 'mInstructorLayout'", RelativeLayout.class);
    // The avatar is typed as CircleImageView, so a plain ImageView under this id fails the type
    // check.
    target.mInstructorAvatar = Utils.findRequiredViewAsType(source, R.id.instructor_avatar, "field 'mInstructorAvatar'", CircleImageView.class);
    target.mInstructorName = Utils.findRequiredViewAsType(source, R.id.instructor_name, "field 'mInstructorName'", TextView.class);
    // The quoted text only feeds the error message, so it names the field exactly as the fragment
    // declares it.
    target.mInstructorDescritpion = Utils.findRequiredViewAsType(source, R.id.instructor_description, "field 'mInstructorDescritpion'", TextView.class);
    // The spacer is found with findRequiredView, with no type check, since the field accepts any
    // View.
    target.mSpacer = Utils.findRequiredView(source, R.id.spacer, "field 'mSpacer'");
  }

  @Override
  public void unbind() {
    ClassOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a second unbind throws instead of running again.
    this.target = null;

    target.mTitle = null;
    target.mParticipants = null;
    target.mSponsoredBy = null;
    target.mSponsorLogo = null;
    target.mDescription = null;
    target.mSummaryLayout = null;
    target.mInstructorLayout = null;
    target.mInstructorAvatar = null;
    target.mInstructorName = null;
    target.mInstructorDescritpion = null;
    target.mSpacer = null;
  }
}
