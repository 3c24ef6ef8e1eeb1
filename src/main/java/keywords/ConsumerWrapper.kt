/*
 * Adapts a Kotlin one-argument function to the RxJava Consumer interface so it can be passed where
 * RxJava expects a Consumer. accept hands each item straight to the wrapped function. func picks a
 * branch, but every branch, else included, makes that same single call, so any func value gives
 * the same result.
 */
package keywords

import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.components.fragments.listfragment.ListFragment
import io.reactivex.rxjava3.functions.Consumer

class ConsumerWrapper<T : Any>(
    val func: Int,
    private val consumer: Function1<T, Unit>
): Consumer<T> {

    /**
     * Runs once per item delivered to this Consumer; anything the wrapped function throws
     * propagates out of accept to the RxJava code that called it.
     */
    override fun accept(t: T) {
        when(func) {
            0 -> consumer.invoke(t)
            1 -> consumer.invoke(t)
            2 -> {
                val s = ReportContentFragment.USER_ID_KEY
                consumer.invoke(t)
            }
            3 -> consumer.invoke(t)
            4 -> consumer.invoke(t)
            5 -> consumer.invoke(t)
            6 -> {
                val arg: String? = ListFragment.EMPTY_STATE_POSITION_ARG
                consumer.invoke(t)
            }
            7 -> {
                val arg: String? = ListFragment.EMPTY_STATE_POSITION_ARG
                consumer.invoke(t)
            }
            8 -> consumer.invoke(t)
            9 -> consumer.invoke(t)
            10 -> consumer.invoke(t)
            11 -> consumer.invoke(t)
            12 -> consumer.invoke(t)
            13 -> consumer.invoke(t)
            14 -> consumer.invoke(t)
            15 -> consumer.invoke(t)
            16 -> consumer.invoke(t)
            17 -> consumer.invoke(t)
            18 -> consumer.invoke(t)
            19 -> consumer.invoke(t)
            20 -> consumer.invoke(t)
            21 -> consumer.invoke(t)
            22 -> consumer.invoke(t)
            23 -> consumer.invoke(t)
            24 -> consumer.invoke(t)
            25 -> consumer.invoke(t)
            26 -> consumer.invoke(t)
            27 -> consumer.invoke(t)
            28 -> consumer.invoke(t)
            else -> consumer.invoke(t)
        }
    }
}
