/*
 * Builds a SemaphoreSegment from id, previous segment and 0, as CreateSegmentFunction does;
 * createSegmentRef is one shared instance.
 */
package app.util.functions

internal class CreateSegmentReference : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {

    override fun invoke(id: Long, previous: SemaphoreSegment?): SemaphoreSegment =
            SemaphoreSegment(id, previous, 0)

    companion object {
        val createSegmentRef = CreateSegmentReference()
    }
}
