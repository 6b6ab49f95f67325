package app.tasks

import app.core.WorkSpec
import java.util.UUID

/**
 * Pairs one work id with its spec and its set of tags.
 */
class WorkTagInfo(
    val id: UUID,
    val workSpec: WorkSpec,
    val tags: Set<*>
)
