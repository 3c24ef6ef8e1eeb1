/*
 * A list row for one blocked user. The constructor inflates its layout into this view, resolves
 * four child views that must all exist, wraps them in a LayoutViews binding, and attaches click
 * listeners to the unblock text and to the whole row. bind is then called for each item to store
 * the User and fill the row with its avatar, display name and formatted username. The bound User
 * stays in user until the next bind replaces it.
 */
package blockedusers

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import blockedusers.BlockedUserClickListener
import com.ixnoto.core.models.User
import com.ixnoto.components.views.LayoutViews
import de.hdodenhof.circleimageview.CircleImageView
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder
import app.recycler.ItemBindable
import blockedusers.BlockedUserClickListener as ItemClickHandler
import views.ViewFinder as ViewLookup
import widgets.ConstraintLayoutParams

class BlockedUserItemView : ConstraintLayout, ItemBindable {
    val binding: LayoutViews
    var user: User? = null

    /**
     * Neither callback is assigned within this class, so both stay null until a caller sets them.
     */
    var itemClickListener: ((User) -> Unit)? = null
    var unBlockClickListener: ((User) -> Unit)? = null

    constructor(context: Context) : super(context, null, 0) {
        val from = LayoutInflater.from(context)
        from.inflate(2131558461, this)

        // Each lookup runs only if the previous one succeeded, in the order avatar, display name,
        // unblock, username. The first missing child throws NullPointerException naming its
        // resource, and no binding is built.
        val avatar = ViewLookup.findChildView(this, 2131361983) as CircleImageView?
        if (avatar != null) {
            val displayName = ViewLookup.findChildView(this, 2131362419) as TextView?
            if (displayName != null) {
                val unblock = ViewLookup.findChildView(this, 2131363791) as TextView?
                if (unblock != null) {
                    val username = ViewLookup.findChildView(this, 2131363855) as TextView?
                    if (username != null) {
                        binding = LayoutViews(
                            this,
                            avatar,
                            displayName,
                            unblock,
                            username,
                            16
                        )
                        // -1 and -2 are the values Android uses for MATCH_PARENT and WRAP_CONTENT,
                        // so the row spans the list's width and takes its height from its content.
                        layoutParams = ConstraintLayoutParams(-1, -2)
                        // The unblock text gets its own listener instance, separate from the
                        // row's, so a tap on the text is handled by the child's listener rather
                        // than the row's.
                        unblock.setOnClickListener(
                            BlockedUserClickListener(
                                unblock,
                                this,
                                2
                            )
                        )
                        setOnClickListener(
                            ItemClickHandler(15, this)
                        )

                        return
                    } else {

                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resources.getResourceName(2131363855)
                            )
                        )
                    }
                } else {

                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            resources.getResourceName(2131363791)
                        )
                    )
                }
            } else {

                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(2131362419)
                    )
                )
            }
        } else {

            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(2131361983)
                )
            )
        }
    }


    /**
     * Throws ClassCastException for anything other than a User. The username is passed as a format
     * argument to a string resource instead of being shown raw.
     */
    override fun bind(dataItem: Identifiable) {
        dataItem as User
        this.user = dataItem
        DispatchHolder.getInstance().loadInto(
            dataItem.avatarUrl,
            binding.d as CircleImageView
        )
        (binding.e as TextView).text = dataItem.displayName
        (binding.f as TextView).text = context.getString(
            2131952084, dataItem.username
        )
    }
}
