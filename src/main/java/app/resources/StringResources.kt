package app.resources

import com.mellemex.uturn.app.R

/** String ids the local game manager reads, each the R.string of the same role. */
object StringResources {
    @JvmField val localGamesBackground: Int = R.string.local_games_background
}
