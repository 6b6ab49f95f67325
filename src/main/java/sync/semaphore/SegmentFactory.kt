/*
 * Builds a new SemaphoreSegment from an id and an optional predecessor, always passing 0.
 */
package sync.semaphore

object SegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }
}
