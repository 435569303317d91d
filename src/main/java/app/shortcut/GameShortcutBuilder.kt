/*
 * Builds the URI and explicit view intent that start a game from a shortcut; createLaunchIntent
 * uses buildUri and also copies engine and disc number into extras.
 */
package app.shortcut

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.model.Game
import com.mellemex.uturn.app.shared.game.ExternalGameLauncherActivity

object GameShortcutBuilder {
    fun buildUri(context: Context, game: Game, engine: String?, discNumber: Int?): Uri {
        val builder = Uri.parse("uturn://${context.packageName}/play-game/id/${game.id}")
            .buildUpon()
        // Null options are left out of the query entirely.
        if (engine != null) {
            builder.appendQueryParameter("engine", engine)
        }
        if (discNumber != null) {
            builder.appendQueryParameter("disc", discNumber.toString())
        }
        return builder.build()
    }

    fun createLaunchIntent(appContext: Context, game: Game, engine: String?, discNumber: Int?): Intent {
        return Intent(Intent.ACTION_VIEW, buildUri(appContext, game, engine, discNumber)).apply {
            // An explicit class means only that launcher activity receives the intent, not other
            // handlers of the scheme.
            setClass(appContext, ExternalGameLauncherActivity::class.java)
            engine?.let { putExtra("com.mellemex.uturn.extra.SHORTCUT_ENGINE", it) }
            discNumber?.let { putExtra("com.mellemex.uturn.extra.DISC_NUMBER", it) }
        }
    }
}
