/*
 * One-time outcomes the menu view model emits for the route to act on. Both operation results name
 * the MenuOperation, and a failure also carries an error code.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import app.pelvelin.input.MenuOperation
import mvi.MviEffect as UiEffect

sealed interface PelvelinMenuEffect : UiEffect {
  data object ResumeGame : PelvelinMenuEffect
  data object OpenTouchEditor : PelvelinMenuEffect
  data class OperationSucceeded(val operation: MenuOperation) : PelvelinMenuEffect

  data class OperationFailed(
    val operation: MenuOperation,
    val errorCode: String,
  ) : PelvelinMenuEffect
}
