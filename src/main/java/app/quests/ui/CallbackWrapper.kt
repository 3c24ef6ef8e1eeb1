package app.quests.ui

import com.braze.BrazeUser
import com.braze.events.IValueCallback
import com.braze.ui.inappmessage.jsinterface.InAppMessageUserJavascriptInterface
import kotlin.jvm.functions.Function1

/**
 * Adapts one function to several callback interfaces; every kind branch invokes the same function,
 * so kind does not change behaviour here.
 */
class CallbackWrapper(
    private val kind: Int,
    private val function: Function1<Any?, Any?>
) : H8.f_2<Any?>,
    IValueCallback<BrazeUser>,
    H8.n_2<Any, Any?>,
    H8.o_2<Any> {

    override fun accept(value: Any?) {
        val c = function
        when (kind) {
            0, 1, 5, 6 -> c.invoke(value)
            7, 9, 10 -> c.invoke(value)
            11, 12, 13, 14 -> c.invoke(value)
            else -> c.invoke(value)
        }
    }

    override fun apply(value: Any): Any? {
        val c = function
        return when (kind) {
            3, 4 -> c.invoke(value)
            8 -> c.invoke(value)
            20 -> c.invoke(value)
            else -> c.invoke(value)
        }
    }

    /**
     * Throws ClassCastException if the function returns anything but a Boolean.
     */
    override fun i(value: Any): Boolean =
    function
.        invoke(value) as Boolean

    override fun onSuccess(value: BrazeUser) {
        InAppMessageUserJavascriptInterface.Companion.a(
            function,
            value
        )
    }
}
