/*
 * Same mapping as SegmentFactory: id and optional previous segment to a SemaphoreSegment with 0.
 */
package sync.semaphore

object SegmentFactoryCopy : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
