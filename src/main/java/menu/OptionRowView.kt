/*
 * Builds a horizontal, vertically centred row by inflating a fixed icon-and-label layout into
 * itself and keeping the two children in binding. Construction throws if either child is missing,
 * and setIcon later fills in the icon.
 */
package menu

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ImageTextBinding
import app.util.DensityUtils as DisplayUtils
import views.ViewFinder

// Horizontal option row with an icon and a label
class OptionRowView @JvmOverloads constructor(
   context: Context
) : LinearLayoutCompat(context, null, 0) {
   @JvmField
   val binding: ImageTextBinding

   init {
      this.setOrientation(0);
      this.setPadding(DisplayUtils.dipToPx(24), DisplayUtils.dipToPx(12), DisplayUtils.dipToPx(24), DisplayUtils.dipToPx(12));
      this.setGravity(16);
      // Inflating with this as root attaches the layout's views to the row, so the lookups below
      // search its own children.
      LayoutInflater.from(context).inflate(2131558671, this);
      // missingId tracks which lookup is pending. It starts at the icon's ID and moves to the
      // label's once the icon is found, so the exception names the first view that is missing.
      var missingId: Int = 2131363109;
      val iconView: ImageView? = ViewFinder.findChildView(this, 2131363109) as ImageView?;
      var labelView: TextView? = null;
      if (iconView != null) {
         missingId = 2131363110;
         labelView = ViewFinder.findChildView(this, 2131363110) as TextView?;
      }

      if (iconView == null || labelView == null) {
         val resourceName: String = this.getResources().getResourceName(missingId);
         throw NullPointerException("Missing required view with ID: " + resourceName);
      } else {
         this.binding = ImageTextBinding(this, iconView, labelView, 1);
      }
   }

   fun setIcon(icon: Int) {
      val binding: ImageTextBinding = this.binding;
      binding.iconImage.setVisibility(0);
      // The icon is made visible even for 0, and a 0 resource keeps whatever image was set before.
      if (icon != 0) {
         binding.iconImage.setImageResource(icon);
      }
   }
}
