/*
 * Wraps one WorkGenerationalId in a read-only property.
 */
package app.work.db

import androidx.work.impl.model.WorkGenerationalId

class WorkGenerationalIdHolder(
    val id: WorkGenerationalId
)
