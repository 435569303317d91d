/*
 * A pure reducer that builds each new menu state by copying only the fields an event touches.
 * Start events clear errorCode and record what is in progress. Finish events clear that marker and
 * store the event's error code, so a finish with a null code also clears any earlier error.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import app.pelvelin.input.MenuOperation
import app.pelvelin.input.PelvelinMenuUiState as MenuUiState

/**
 * SettingFinished keeps the old snapshot when the event carries none, but OperationFinished always
 * overwrites discSession, even with null.
 */
fun reduce(state: MenuUiState, mutation: GameMenuEvent): MenuUiState =
  when (mutation) {
    is GameMenuEvent.SessionLoaded -> state.copy(
      snapshot = mutation.snapshot,
      loading = false,
      errorCode = null,
      discSession = mutation.discSession,
    )

    is GameMenuEvent.SessionFailed -> state.copy(loading = false, errorCode = mutation.errorCode)
    is GameMenuEvent.RouteChanged -> state.copy(route = mutation.route)
    is GameMenuEvent.SectionSelected -> state.copy(activeIndex = mutation.index)
    is GameMenuEvent.SettingSelectionChanged -> state.copy(selectedSettingId = mutation.id)
    is GameMenuEvent.ExitConfirmationChanged -> state.copy(showExitConfirm = mutation.visible)
    is GameMenuEvent.SettingStarted -> state.copy(
      selectedSettingId = null,
      mutatingSettingId = mutation.id,
      errorCode = null,
    )

    is GameMenuEvent.SettingFinished -> state.copy(
      snapshot = mutation.snapshot ?: state.snapshot,
      mutatingSettingId = null,
      errorCode = mutation.errorCode,
    )

    // Slot loading uses the same operation field as other operations, so starting it replaces
    // whatever operation was recorded before.
    GameMenuEvent.SlotsLoading -> state.copy(operation = MenuOperation.LOAD_SLOTS, errorCode = null)
    is GameMenuEvent.SlotsLoaded -> state.copy(
      slots = mutation.slots,
      operation = null,
      errorCode = mutation.errorCode,
    )

    is GameMenuEvent.OperationStarted -> state.copy(operation = mutation.operation, errorCode = null)
    is GameMenuEvent.OperationFinished -> state.copy(
      operation = null,
      errorCode = mutation.errorCode,
      discSession = mutation.discSession,
    )
  }

/**
 * Returns true only when both values are non-null and unequal. For example, 2.differs(3) is true,
 * but null.differs(3) and 3.differs(3) are false.
 */
fun Int?.differs(other: Int?): Boolean =
  this != null && other != null && this != other

fun Boolean.negate(): Boolean = !this
