/*
 * User actions that the screen and the back handler send to the view model. Objects are commands
 * with no data, while data classes carry a target route, section index, setting id and value, save
 * slot, or disc number.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import app.pelvelin.input.GameRoute

sealed interface PelvelinMenuIntent : mvi.MviIntent {
  data object Refresh : PelvelinMenuIntent
  data object Back : PelvelinMenuIntent
  data object RequestExit : PelvelinMenuIntent
  data object Resume : PelvelinMenuIntent
  data object EditControls : PelvelinMenuIntent
  data object ConfirmExit : PelvelinMenuIntent
  data object DismissExit : PelvelinMenuIntent
  data class Navigate(val route: GameRoute) : PelvelinMenuIntent
  data class SelectSection(val index: Int) : PelvelinMenuIntent
  data class SelectSetting(val id: String) : PelvelinMenuIntent
  data object DismissSetting : PelvelinMenuIntent
  data class SetSetting(val id: String, val value: String) : PelvelinMenuIntent
  data object LoadSlots : PelvelinMenuIntent
  /**
   * The slot is a plain Int, and this type applies no range check.
   */
  data class SaveState(val slot: Int) : PelvelinMenuIntent
  data class LoadState(val slot: Int) : PelvelinMenuIntent
  data object ResetConsole : PelvelinMenuIntent
  data class ChangeDisc(val number: Int) : PelvelinMenuIntent
}
