package app.community.ui

import android.net.Uri
import mvi.MviIntent

/** What the new-ticket (support) screen asks of its view model. */
sealed interface SupportIntent : MviIntent {
    data object Load : SupportIntent

    data class SubjectChanged(val subject: String) : SupportIntent

    data class BodyChanged(val body: String) : SupportIntent

    data class TypeSelected(val typeKey: String) : SupportIntent

    data class AddAttachments(val uris: List<Uri>) : SupportIntent

    data class RemoveAttachment(val localId: String) : SupportIntent

    data class RetryAttachment(val localId: String) : SupportIntent

    data object CheckQuota : SupportIntent

    data object Submit : SupportIntent
}
