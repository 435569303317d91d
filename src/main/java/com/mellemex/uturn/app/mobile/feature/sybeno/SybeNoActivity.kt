/*
 * Hosts the SybeNo screen in Compose. Lifecycle changes, back presses and user actions go to the
 * view model as intents, and the activity carries out the one-off events it emits. The activity
 * never closes itself: it waits for the view model to ask.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.sybeno.BaseSybeNoActivity
import app.sybeno.SybeNoActivityComposables
import app.multiplayer.premium.UturnTheme
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import dagger.hilt.android.AndroidEntryPoint
import mvi.MviRoute

@AndroidEntryPoint
class SybeNoActivity : BaseSybeNoActivity() {
    private val viewModel: CollectionAdapter by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each resume sends ForegroundChanged(true) and then Shown, in that order. Each pause
        // sends only ForegroundChanged(false), so Shown is sent again on every return to the
        // foreground.
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        viewModel.onIntent(SybeNoIntent.ForegroundChanged(true))
                        viewModel.onIntent(SybeNoIntent.Shown)
                    }

                    Lifecycle.Event.ON_PAUSE -> viewModel.onIntent(SybeNoIntent.ForegroundChanged(false))
                    else -> Unit
                }
            },
        )
        setContent {
            UturnTheme.applyAppTheme {
                // The whole screen is laid out right-to-left, whatever the device locale.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // Back becomes a Close intent rather than a direct finish. The activity
                    // finishes only when the view model answers with CloseEvent.
                    BackHandler(onBack = ::sendCloseIntent)
                    MviRoute(
                        state = viewModel.state,
                        effects = viewModel.effects,
                        onIntent = viewModel::onIntent,
                        onEffect = ::handleEffect,
                        content = SybeNoActivityComposables.shareActivityContent,
                    )
                }
            }
        }
    }

    private fun sendCloseIntent() {
        viewModel.onIntent(SybeNoIntent.Close)
    }

    private fun handleEffect(effect: SybeNoEvent) {
        when (effect) {
            // The storage picker is opened with this activity as its host.
            SybeNoEvent.RequestStorageEvent -> {
                StorageFrameworkPickerLauncher.launch(this)
            }

            SybeNoEvent.CloseEvent -> finish()
        }
    }

    companion object {
        fun createIntent(
            context: Context,
            gameId: Int? = null,
        ): Intent =
            Intent(context, SybeNoActivity::class.java).apply {
                // The game_id extra is added only when an id is given; otherwise the intent
                // carries no extras at all.
                gameId?.let { putExtra("game_id", it) }
            }
    }
}
