/*
 * Inflates the edit profile layout and binds its views by id in one constructor call. The root is
 * whatever the inflater returns. Read-only aliases expose several fields again as TextView under
 * other names, pointing at the same EditText objects. Because the constructor's parameters are
 * non-null, a missing id throws at construction.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.profile.views.CoverAvatarView

/**
 * The views of the edit profile screen (layout fragment_edit_profile): the cover and avatar with
 * the cover photo button, and the profile's text fields.
 */
class EditProfileBinding(
    private val rootView: View,
    @JvmField val contentLayout: View,
    @JvmField val coverAvatarView: CoverAvatarView,
    @JvmField val coverPhotoButton: View,
    @JvmField val displayName: EditText,
    @JvmField val firstName: EditText,
    @JvmField val lastName: EditText,
    @JvmField val about: EditText,
    @JvmField val city: EditText,
    @JvmField val country: EditText,
    @JvmField val facebookPage: EditText,
    @JvmField val twitter: EditText,
    @JvmField val website: EditText,
    @JvmField val googleUrl: EditText,
) : BoundView {

    override fun getRoot(): View = rootView

    // The views under the names the older edit screen's handler (EditProfileCallback) fills them by.
    val profileView: CoverAvatarView get() = coverAvatarView
    /**
     * Aliases return the same objects as the fields they name, so text set through txtName shows
     * in displayName. about and twitter have no alias.
     */
    val txtName: TextView get() = displayName
    val txtFirstName: TextView get() = firstName
    val txtLastName: TextView get() = lastName
    val txtCity: TextView get() = city
    val txtCountry: TextView get() = country
    val txtWebsite: TextView get() = website
    val txtFacebookUrl: TextView get() = facebookPage
    val txtGoogleUrl: TextView get() = googleUrl

    companion object {
        /**
         * JvmStatic lets Java call EditProfileBinding.inflate directly on the class.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditProfileBinding {
            // When attachToParent is true and parent is non-null, the inflater returns parent.
            // rootView is then the parent and every lookup below searches all of it. Otherwise it
            // is the layout's own root.
            val view = inflater.inflate(R.layout.fragment_edit_profile, parent, attachToParent)
            return EditProfileBinding(
                view,
                view.findViewById(R.id.edit_profile_content),
                view.findViewById(R.id.cover_avatar_view),
                view.findViewById(R.id.cover_photo_button),
                view.findViewById(R.id.edit_display_name),
                view.findViewById(R.id.edit_first_name),
                view.findViewById(R.id.edit_last_name),
                view.findViewById(R.id.edit_about),
                view.findViewById(R.id.edit_city),
                view.findViewById(R.id.edit_country),
                view.findViewById(R.id.edit_facebook_page),
                view.findViewById(R.id.edit_twitter),
                view.findViewById(R.id.edit_website),
                view.findViewById(R.id.edit_google_url),
            )
        }
    }
}
