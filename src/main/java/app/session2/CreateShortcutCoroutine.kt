/*
 * Generates the game's DEFAULT shortcut, passing the caller's loading label through to the
 * generator.
 */
package app.session2

import app.model.Game
import com.mellemex.uturn.app.mobile.feature.shortcuts.ShortcutsGenerator

suspend fun GameInteractor.createShortcut(game: Game, loadingLabel: Int) {
    shortcutsGenerator.generate(game, ShortcutsGenerator.ShortcutType.DEFAULT, loadingLabel)
}
