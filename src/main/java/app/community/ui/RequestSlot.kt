/*
 * Holds at most one comments request key. Replacing the key returns false when the same key is
 * already held, and clearing it returns false unless the given key owns the slot.
 */
package app.community.ui

internal class RequestSlot {
    var request: CommunityProfileCommentsRequestKey? = null
        private set

    fun replaceRequest(request: CommunityProfileCommentsRequestKey): Boolean {
        if (this.request == request) return false
        this.request = request
        return true
    }

    fun clearRequest(request: CommunityProfileCommentsRequestKey): Boolean {
        if (this.request != request) return false
        this.request = null
        return true
    }

    /**
     * Ownership also requires that the key's viewer matches the current viewer.
     */
    fun isOwnedBy(request: CommunityProfileCommentsRequestKey, currentViewerId: String): Boolean =
        this.request == request && request.viewerId == currentViewerId
}
