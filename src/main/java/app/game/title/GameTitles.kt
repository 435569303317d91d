package app.game.title

import android.content.Context
import app.model.Game

/**
 * Форматтер заголовков игр для UI.
 * Формирует строку вида "<название> -  <платформа>";
 * если название пустое, то только " <платформа>".
 */
abstract class GameTitleFormatter {

    companion object {

        fun formatTitle(context: Context, game: Game): String {
            val platformName = game.platform

            val gameTitle = game.title

            return buildString {
                // Blank or whitespace-only titles are dropped. "Mario" on "NES" gives "Mario -
                // NES", with two spaces.
                if (gameTitle.isNotBlank()) {
                    append(gameTitle)
                    append(" - ")
                }
                append(" ")
                append(platformName)
            }
        }
    }
}
