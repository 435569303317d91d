/*
 * Collects one-off list effects. A login requirement goes into shared Compose state along with the
 * screen's return destination, and a message is shown as a short toast.
 */
package app.community.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.multiplayer.premium.LoginRequiredState
import kotlinx.coroutines.flow.FlowCollector

class ResultEventCollector(
    private val returnTo: String,
    private val context: android.content.Context,
    private val loginState: MutableState<LoginRequiredState?>
) : FlowCollector<RomListEffect> {
    override suspend fun emit(value: RomListEffect) {
        when (val result = value) {
            is RomListEffect.LoginRequired -> {
                // This overwrites any pending login state, and the return destination always comes
                // from the constructor.
                updateLoginState(loginState, LoginRequiredState(result.message, returnTo))
            }
            is RomListEffect.ShowMessage -> {
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

private fun updateLoginState(loginState: MutableState<LoginRequiredState?>, state: LoginRequiredState) {
    loginState.value = state
}
