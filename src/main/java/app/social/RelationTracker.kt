/*
 * Tracks a like's confirmed state, an active flag plus a relation id, against a pending flag that
 * toggle flips. getState compares the two to report whether a change is outstanding, setRelation
 * and clear update the confirmed side, and reset drops the pending change.
 */
package app.social

internal class RelationTracker(active: Boolean, relationId: String?) {
    private var active = active
    private var relationId = relationId?.takeIf(String::isNotBlank)
    private var pending = active

    fun setRelation(relationId: String): Boolean {
        val value = relationId.trim().takeIf(String::isNotBlank) ?: return false
        active = true
        this.relationId = value
        return true
    }

    fun clear() {
        active = false
        relationId = null
    }

    fun isActive(): Boolean = active

    fun getRelationId(): String? = relationId

    fun isPending(): Boolean = pending

    fun getState(): LikeAction = when {
        pending == active -> LikeAction.Idle
        pending -> LikeAction.Pending
        relationId != null -> LikeAction.Liked(requireNotNull(relationId))
        else -> LikeAction.Unliked
    }

    fun reset() {
        pending = active
    }

    fun toggle(): Boolean {
        pending = !pending
        return pending
    }

    /**
     * Gives the id to act on while pending: the known relation id when already active, otherwise
     * pendingId; it returns null when nothing is pending.
     */
    fun resolveId(pendingId: String): String? {
        if (!pending) return null
        return if (active) relationId else pendingId
    }
}
