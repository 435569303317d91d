/*
 * Holds the ticket-creation form state and derives from it the quota limit, the busy status and
 * whether submission is allowed. The quota counts only after a quota load succeeded. The limit
 * depends on whether the user is anonymous or in a group accepted by isPremiumGroup.
 */
package app.community.ui

import app.session2.isAnonymous
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import mvi.UiState

data class CreateTicketUiState(
    val sessionUserId: String? = null,
    val user: UserAuthResponseModel.User = UserAuthResponseModel.User.guestUser,
    val userGroup: String = "guest",
    val subject: String = "",
    val body: String = "",
    val selectedTypeKey: String? = null,
    val attachments: List<TicketAttachmentDraft> = emptyList(),
    val isPreparingAttachments: Boolean = false,
    val attachmentErrorMessage: String? = null,
    val openTicketCount: Int = 0,
    val isQuotaLoading: Boolean = false,
    val hasLoadedQuota: Boolean = false,
    val quotaErrorMessage: String? = null,
    val isSubmitting: Boolean = false,
    val submissionErrorMessage: String? = null,
) : UiState {
    val quotaLimit: Int?
        get() = when {
            isUserAnonymous -> null
            isUserGroupLimited -> 3
            else -> 1
        }

    val isQuotaExhausted: Boolean
        get() = if (hasLoadedQuota && quotaErrorMessage == null) {
            // With a limit of 3 and 3 open tickets this is true, while a null limit always yields
            // false.
            quotaLimit?.let { openTicketCount >= it } == true
        } else {
            false
        }

    val isBusy: Boolean
        get() = isPreparingAttachments || hasUploadingAttachments || isSubmitting

    val hasUploadingAttachments: Boolean
        get() = attachments.any { it.status == UploadState.Uploading }

    val canSubmit: Boolean
        get() {
            return hasLoadedQuota &&
                quotaErrorMessage == null &&
                !isQuotaExhausted &&
                !isBusy &&
                subject.isNotBlank() &&
                !selectedTypeKey.isNullOrBlank() &&
                (body.isNotBlank() || attachments.isNotEmpty())
        }

    fun resolveUserGroup(): String {
        // A blank userGroup falls back to the user's own group, but the default "guest" value is
        // non-blank, so it is kept.
        return userGroup.takeIf { it.isNotBlank() } ?: user.userGroup
    }

    val isUserGroupLimited: Boolean
        get() = isPremiumGroup(resolveUserGroup())

    val isUserAnonymous: Boolean
        get() = user.isAnonymous()
}
