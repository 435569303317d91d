package app.comments

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState

/** The commenter's consent to the community guidelines, given in the conduct dialog at [acceptedAt]. */
internal class CommentsCommunityGuidelineConsent(val acceptedAt: Long)

/**
 * The blocked comment field was touched. Once the conduct is agreed the field only asks for its focus
 * back; before that the keyboard goes and the conduct dialog opens.
 */
internal fun requestCommentConductAgreement(
    view: View,
    viewState: MutableState<Boolean?>,
    dialogState: MutableState<Boolean>,
    requestState: MutableState<Long?>,
    consentState: MutableState<CommentsCommunityGuidelineConsent?>
) {
    if (viewState.value == true) {
        requestState.value = consentState.value?.acceptedAt ?: System.currentTimeMillis()
        return
    }
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    dialogState.value = true
}
