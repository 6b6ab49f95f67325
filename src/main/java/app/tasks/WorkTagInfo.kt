/*
 * Holds a work item's UUID, its WorkSpec and its tag set together, with no behavior of its own.
 */
package app.tasks

import androidx.work.impl.model.WorkSpec
import java.util.UUID

class WorkTagInfo(
    val id: UUID,
    val workSpec: WorkSpec,
    val tags: Set<*>
)
