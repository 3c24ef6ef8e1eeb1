/*
 * Extends Material's dialog builder so its setters return this subclass, which keeps chained calls
 * on its own methods.
 */
package dialogs

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The app's alert dialog builder: Material's, with buttons that only close the dialog given by
 * their text alone, and a custom view with its own padding.
 */
open class AlertDialogBuilder(context: Context, overrideThemeResId: Int) :
    MaterialAlertDialogBuilder(context, overrideThemeResId) {

    override fun setTitle(titleId: Int): AlertDialogBuilder = apply { super.setTitle(titleId) }

    override fun setTitle(title: CharSequence?): AlertDialogBuilder = apply { super.setTitle(title) }

    /**
     * A null listener still closes the dialog, since AlertDialog buttons dismiss after their
     * click.
     */
    fun setPositiveButton(text: CharSequence?): AlertDialogBuilder = apply { setPositiveButton(text, null) }

    fun setNegativeButton(text: CharSequence?): AlertDialogBuilder = apply { setNegativeButton(text, null) }

    /** Shows [view] in the dialog, padded by the given pixels. */
    override fun setView(view: View, left: Int, top: Int, right: Int, bottom: Int): AlertDialogBuilder = apply {
        // The padding replaces whatever padding the view had, and the view then goes through the
        // plain setView.
        view.setPadding(left, top, right, bottom)
        setView(view)
    }
}
