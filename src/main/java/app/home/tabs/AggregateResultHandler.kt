/*
 * Routes stream callbacks by caseId: case 0 publishes an error state and any case other than 0 or
 * 1 publishes the list it receives as success, both on the owner's stateSubject.
 */
package app.home.tabs

import com.ixnoto.core.models.SearchAggregateResult
import com.ixnoto.core.rest.StateResult

class AggregateResultHandler(@JvmField val owner: LensFilterPresenter, @JvmField val caseId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseId) {
        0 -> owner.stateSubject.onNext(StateResult.error<List<Int>>(null))
        // Each aggregate key becomes an int id, and any id equal to owner.excludedCategoryId is
        // dropped while the rest keep their order.
        1 -> (o as SearchAggregateResult).aggregates
            .filter { aggregate -> aggregate.key.toInt() != owner.excludedCategoryId }
            .map { aggregate -> aggregate.key.toInt() }
        else -> owner.stateSubject.onNext(StateResult.success(o as List<Int>))
    }
}
