/*
 * Hosts the LAN lobby screen: it takes a lease from LobbyLeaseManager keyed by a request id that
 * survives recreation, shows LanLobbyRoute right-to-left, and turns the view model's effects into
 * an activity result. Each path that finishes sets RESULT_OK or RESULT_CANCELED. outcomeReported
 * marks a request as settled. Unless the activity is only being recreated, onDestroy reports an
 * unsettled request as an error through LanPermissionHandler and releases the lease.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.lifecycleScope
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.garvaria.LanGameClient
import app.garvaria.LanLobbyBaseActivity
import app.garvaria.LanPermissionHandler
import lan.onMessage
import app.query2.ResourceIds
import app.multiplayer.premium.UturnTheme.applyAppTheme

@AndroidEntryPoint
class LanLobbyActivity : LanLobbyBaseActivity() {
    companion object {
        /**
         * Builds the launch intent; the same keys are read back later, where a missing game id
         * reads as -1 and invitationId may be null.
         */
        fun createIntent(
            context: Context,
            gameId: Int,
            loadSave: Boolean,
            invitationId: String? = null,
        ): Intent = Intent(context, LanLobbyActivity::class.java).apply {
            putExtra("lan_game_id", gameId)
            putExtra("lan_load_save", loadSave)
            putExtra("lan_invitation_id", invitationId)
        }
    }

    @Inject lateinit var launchGate: LobbyLeaseManager
    @Inject lateinit var gateway: LanGameClient
    private var launchRecord: LobbyLeaseManager.Lease? = null

    private var launching = false
    private var outcomeReported = false
    private val viewModel by viewModels<LanLobbyViewModel>()


    @Inject lateinit var launchDelegate: LanPermissionHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Prefers the id saved before a recreation, then one already in the intent, and only then
        // a fresh UUID, so a rotated activity asks for the lease with the same id as before.
        val requestId = savedInstanceState?.getString("lan_launch_request_id")
            ?: intent.getStringExtra("lan_launch_request_id")
            ?: UUID.randomUUID().toString()

        // Written back so onSaveInstanceState, onDestroy and handleEffect all read this one id
        // from the intent.
        intent.putExtra("lan_launch_request_id", requestId)
        launchRecord = launchGate.acquire(
            requestId = requestId,
            gameId = intent.getIntExtra("lan_game_id", -1),
        )
        // A null lease means the lobby cannot open: the invitation, if any, gets a status
        // callback, the user sees a toast and the caller gets RESULT_CANCELED.
        if (launchRecord == null) {
            intent.getStringExtra("lan_invitation_id")?.let { gateway.onStatusChanged(it) }
            Toast.makeText(this, ResourceIds.lobbyUnavailable, Toast.LENGTH_SHORT).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        viewModel.dispatch(LanLobbyAction.LobbyShown)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.dispatch(LanLobbyAction.BackPressed)
                }
            },
        )
        setContent {
            applyAppTheme {
                // The lobby UI is always laid out right-to-left.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    LanLobbyRoute(
                        viewModel = viewModel,
                        onEffect = ::handleEffect,
                        onNavigate = { route -> openAccountRoute(route.toString()) },
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // During a configuration change both steps are skipped so the recreated instance can take
        // up the same request; otherwise an unsettled request is reported as an error and the
        // lease is released.
        if (!isChangingConfigurations) {
            if (!outcomeReported) {
                intent.getStringExtra("lan_launch_request_id")?.let { launchDelegate.reportError(it) }
            }
            launchRecord?.let { launchGate.release(it) }
        }
        super.onDestroy()
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // A new launch with a different game id only gets a toast; the stored intent is not
        // replaced, so this lobby keeps its original game.
        if (
            newIntent.getIntExtra("lan_game_id", -1) !=
            intent.getIntExtra("lan_game_id", -1)
        ) {
            newIntent.getStringExtra("lan_invitation_id")?.let { gateway.onStatusChanged(it) }
            Toast.makeText(this, ResourceIds.lobbyUnavailable, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("lan_launch_request_id", intent.getStringExtra("lan_launch_request_id"))
        super.onSaveInstanceState(outState)
    }

    /**
     * CLEAR_TOP with SINGLE_TOP hands the route to an existing MainActivity and clears activities
     * above it, which can destroy this lobby and trigger the error report in onDestroy.
     */
    private fun openAccountRoute(route: String) {
        viewModel.dispatch(LanLobbyAction.MainRouteOpened)
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("extra_force_main_route", route)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
        )
    }

    private fun handleEffect(effect: LanLobbyEffect) {
        // Dismiss sets outcomeReported after reporting so onDestroy does not report the same
        // request a second time.
        if (effect == LanLobbyEffect.DismissEffect) {
            intent.getStringExtra("lan_launch_request_id")?.let { launchDelegate.reportError(it) }
            outcomeReported = true
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Only the first launch effect proceeds; launching is never reset because every launch
        // ends in finish.
        if (launching) return
        launching = true
        // Any effect other than StartSessionEffect launches with a null session id, which the
        // result labels as solo.
        val sessionId = (effect as? LanLobbyEffect.StartSessionEffect)?.sessionId

        lifecycleScope.launch {
            val started = onMessage(sessionId, gateway::discardSession) {
                launchDelegate.confirmJoin(
                    this@LanLobbyActivity,
                    intent.getIntExtra("lan_game_id", -1),
                    intent.getBooleanExtra("lan_load_save", false),
                    sessionId,
                )
            }

            viewModel.dispatch(LanLobbyAction.LaunchCompleted)
            // A false result leaves outcomeReported unset, so onDestroy still reports an error for
            // this request.
            if (started) {
                outcomeReported = true
                setResult(
                    RESULT_OK,
                    Intent()
                        .putExtra("lan_action", if (sessionId == null) "solo" else "netplay")
                        .putExtra("lan_session_id", sessionId),
                )
            } else {
                Toast.makeText(this@LanLobbyActivity, ResourceIds.launchFailed, Toast.LENGTH_LONG).show()
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }
}
