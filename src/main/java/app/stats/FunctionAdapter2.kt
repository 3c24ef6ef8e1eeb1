/*
 * Wraps a one-argument function so that it can be passed as an RxJava 2 Consumer, an RxJava 2
 * Function or an RxJava 3 Consumer.
 */
package app.stats

import com.ixnoto.core.models.Location
import com.ixnoto.viewer.story.StoryCommentListFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function as ConsumerCallback
import io.reactivex.ObservableSource as MappedResult

/**
 * 将Function适配为Consumer
 */
class FunctionAdapter2(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any>,
    ConsumerCallback<Any, Any?>, io.reactivex.rxjava3.functions.Consumer<Any> {
    /**
     * Every kind runs the function and throws away its result.
     */
    override fun accept(t: Any) {
        when(kind) {
            7 -> {
                // Reads StoryCommentListFragment.ARG_STORY_SLUG; the value is not used
                StoryCommentListFragment.ARG_STORY_SLUG
                function.invoke(t)
            }
            else -> function.invoke(t)
        }

    }

    /**
     * The result is cast by kind: 19 to Location?, 23 to Unit, and any other kind to
     * ObservableSource. A result of another type throws ClassCastException.
     */
    override fun apply(t: Any): Any? = when(kind) {
        19 -> function.invoke(t) as Location?
        23 -> function.invoke(t) as Unit
        else -> function.invoke(t) as MappedResult<*>
    }

}
