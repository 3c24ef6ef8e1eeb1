package app.home.tabs

import io.reactivex.rxjava3.core.Observable
import com.ixnoto.core.models.AiData
import com.ixnoto.core.models.PhotosResult

class PathPairMapper(@JvmField val name: String, @JvmField val caseId: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (caseId) {
        // Case 0 wraps the name and photos in Observable.just; the other case returns the pair directly
        // with the AiData.
        0 -> Observable.just(Pair(name, (o as PhotosResult).photos))
        else -> Pair(name, o as AiData)
    }
}
