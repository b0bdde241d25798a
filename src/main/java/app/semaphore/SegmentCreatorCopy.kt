package app.semaphore

/**
 * Creates the semaphore segment with the given [id] that follows [prev].
 */
private val segmentCreator: (Long, SemaphoreSegment?) -> SemaphoreSegment =
    { id, prev -> SemaphoreSegment(id, prev, 0) }
