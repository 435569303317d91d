/*
 * Asks the shortcut generator for the game's shortcut of the given type, with no label argument.
 */
package app.session2

import app.model.Game
import com.mellemex.uturn.app.mobile.feature.shortcuts.ShortcutsGenerator

suspend fun GameInteractor.updateShortcut(game: Game, shortcutType: ShortcutsGenerator.ShortcutType) {
    shortcutsGenerator.generate(game, shortcutType)
}
