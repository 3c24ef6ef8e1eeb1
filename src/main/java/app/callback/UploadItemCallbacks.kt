/*
 * Turns a retry or error click on an upload card's loading cover into a call on that card's
 * listener, passing the card's current item: mode 0 calls onRetryClickListener, any other mode
 * calls onErrorClickListener, and nothing runs while the item or the listener is null.
 */
package app.callback

class UploadItemCallbacks(val unit: UploadItemHolder, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val item = unit.item
                if (item != null) {
                    val listener = unit.onRetryClickListener
                    if (listener != null) {
                        listener.invoke(item)
                    }
                }
            }
            else -> {
                val item = unit.item
                if (item != null) {
                    val listener = unit.onErrorClickListener
                    if (listener != null) {
                        listener.invoke(item)
                    }
                }
            }
        }
    }
}
