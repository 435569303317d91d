/*
 * Outcomes reported while loading the ROM list: a quota load that yields an open ticket count, and
 * page loads. PageLoaded and LoadFailed carry the same statusesKey, requestId and append fields as
 * LoadStarted, so each result can be paired with the load that began it. total may be null.
 */
package app.community.ui

sealed interface RomListResult {
    data object QuotaLoadStarted : RomListResult
    data class QuotaLoaded(val openTicketCount: Int) : RomListResult
    data class QuotaLoadFailed(val message: String) : RomListResult
    data class LoadStarted(
        val tab: AttachmentItem,
        val statusesKey: String,
        val requestId: Long,
        val append: Boolean
    ) : RomListResult
    data class PageLoaded(
        val statusesKey: String,
        val requestId: Long,
        val items: List<CommunityTicketUiModel>,
        val canLoadMore: Boolean,
        val offset: Int,
        val total: Int?,
        val append: Boolean
    ) : RomListResult
    data class LoadFailed(
        val statusesKey: String,
        val requestId: Long,
        val message: String,
        val append: Boolean
    ) : RomListResult
}
