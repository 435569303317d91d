/*
 * Requests for the ROM list: select a tab, load initially, retry, or load the next page.
 */
package app.community.ui

sealed interface RomListEvent {
    data class SelectTab(val tab: AttachmentItem) : RomListEvent
    data object Initialize : RomListEvent
    data object Retry : RomListEvent
    data object LoadNextPage : RomListEvent
}
