/*
 * Wraps a view and four Compose states into a no-argument callback. When invoked, it forwards all
 * of them unchanged to requestCommentConductAgreement, so the request can be passed anywhere a ()
 * -> Unit is expected.
 */
package app.comments

import android.view.View
import androidx.compose.runtime.MutableState

internal class CommentConductAgreementRequest(
    private val view: View,
    private val viewState: MutableState<Boolean?>,
    private val dialogState: MutableState<Boolean>,
    private val requestState: MutableState<Long?>,
    private val consentState: MutableState<CommentsCommunityGuidelineConsent?>
) : () -> Unit {
    override fun invoke() {
        requestCommentConductAgreement(
            view = view,
            viewState = viewState,
            dialogState = dialogState,
            requestState = requestState,
            consentState = consentState
        )
    }
}
