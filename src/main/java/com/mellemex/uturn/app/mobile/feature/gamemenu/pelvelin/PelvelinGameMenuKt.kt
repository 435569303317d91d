/*
 * Connects the game menu view model to its Compose screen. It collects the view model's state with
 * lifecycle awareness, converts each state into the content model the screen draws, and sends user
 * intents back through handleIntent. One-shot effects are acted on through the caller's callbacks,
 * and the system back gesture is routed to the view model as an intent.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.pelvelin.input.PelvelinDiscSessionContentSource as DiscSessionContent
import app.pelvelin.input.PelvelinDiscContentSource
import app.pelvelin.input.PelvelinMenuUiState as MenuUiState
import app.pelvelin.input.PelvelinSessionContentSource as SessionContent
import app.pelvelin.input.PelvelinSettingContentSource as SettingContent
import menu.SkinAuthorizer
import menu.menuScreenModel
import mvi.collectEffect

@Composable
fun PelvelinGameMenuRoute(
  viewModel: GameMenuViewModel,
  onClose: () -> Unit,
  onEditControls: () -> Unit,
) {
  val state by viewModel.state.collectAsStateWithLifecycle()
  // The screen model is rebuilt only when the menu state changes.
  val screenModel = remember(state) { menuScreenModel(state.toUiState()) }
  // A successful operation closes the menu just like resuming, while a failed one leaves the menu
  // open without calling either callback.
  viewModel.effects.collectEffect {
    when (it) {
      PelvelinMenuEffect.ResumeGame -> onClose()
      PelvelinMenuEffect.OpenTouchEditor -> onEditControls()
      is PelvelinMenuEffect.OperationSucceeded -> onClose()
      is PelvelinMenuEffect.OperationFailed -> Unit
    }
  }
  // Back becomes an intent instead of calling onClose directly, so the view model decides what
  // back does; closing only happens if it answers with an effect.
  BackHandler { viewModel.handleIntent(PelvelinMenuIntent.Back) }
  PelvelinGameMenuContent(
    model = screenModel,
    onIntent = viewModel::handleIntent,
  )
}

/**
 * Copies the state field by field into the screen's input type. A null snapshot or discSession
 * stays null here. Settings turn from a list into a map keyed by id, so if two settings shared an
 * id, only the later one would survive.
 */
private fun MenuUiState.toUiState(): SkinAuthorizer =
  SkinAuthorizer(
    route = route,
    activeIndex = activeIndex,
    selectedSettingId = selectedSettingId,
    showExitConfirm = showExitConfirm,
    session = snapshot?.let { container ->
      SessionContent(
        contentLoaded = container.contentLoaded,
        saveAllowed = container.saveAllowed,
        loadAllowed = container.loadAllowed,
        stateDisabledReason = container.stateDisabledReason,
        settings = container.settings.associate { setting ->
          setting.id to SettingContent(
            id = setting.id,
            value = setting.value,
            visible = setting.visible,
            enabled = setting.enabled,
            disabledReason = setting.disabledReason,
            choices = setting.choices,
          )
        },
      )
    },
    slots = slots,
    loading = loading,
    operation = operation,
    mutatingSettingId = mutatingSettingId,
    errorCode = errorCode,
    discSession = discSession?.let { session ->
      DiscSessionContent(
        currentDisc = session.currentDisc,
        discs = session.discs.map { disc ->
          PelvelinDiscContentSource(
            disc.number,
            disc.available,
            disc.current,
          )
        },
      )
    },
  )
