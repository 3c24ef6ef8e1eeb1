/*
 * Inflates the model release form and finds its five text fields by id. When attachToParent is
 * set, the view is added to the given parent after inflation.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/**
 * The views of create_model_release (CreateModelReleaseFragment). The model's name, address and phone fields are
 * gone: this version's invitation leaves them to the model.
 */
class CreateModelReleaseBinding(
    private val rootView: View,
    @JvmField val countryText: EditText,
    @JvmField val provinceText: EditText,
    @JvmField val modelNameText: EditText,
    @JvmField val modelAddressText: EditText,
    @JvmField val modelPhoneText: EditText,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CreateModelReleaseBinding {
            // The parent is passed only so the root gets layout params that fit it; attaching
            // happens on the next line.
            val root = inflater.inflate(R.layout.create_model_release, parent, false)
            // With a null parent, attachToParent has no effect and the caller must attach the
            // root.
            if (attachToParent) parent?.addView(root)
            // A field id missing from the layout makes the non-null constructor parameter throw
            // NullPointerException.
            return CreateModelReleaseBinding(
                root, root.findViewById(R.id.create_model_release_country),
                root.findViewById(R.id.create_model_release_province),
                root.findViewById(R.id.create_model_release_model_name),
                root.findViewById(R.id.create_model_release_model_address),
                root.findViewById(R.id.create_model_release_model_phone),
            )
        }
    }
}
