/*
 * Fulfils the TextWatcher contract with three empty callbacks, whatever the value of [kind].
 */
package listeners

import android.text.Editable
import android.text.TextWatcher

/**
 * The value field of the components demos, by [kind]: 0 the discoverability demo, 1 the upload
 * progress demo. It holds no view of the demo, so typing changes nothing but the field itself.
 */
class TextWatcherListener(private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(text: Editable?) {}
}
