package app.resources

import com.mellemex.uturn.app.R

/** String ids the local game manager reads, each the R.string of the same role. */
object StringResources {
    @JvmField val localGamesBackground: Int = R.string.local_games_background
    // The Java game details screen.
    val delete: Int get() = R.string.delete
    val cancel: Int get() = R.string.cancel
    val deleteTitle: Int get() = R.string.j2me_delete_title
    val gameDetails: Int get() = R.string.j2me_game_details
    val releaseYear: Int get() = R.string.j2me_release_year
    val developer: Int get() = R.string.developer
    val publisher: Int get() = R.string.publisher
    val languages: Int get() = R.string.j2me_languages
    val resolution: Int get() = R.string.resolution
    val downloadSize: Int get() = R.string.j2me_download_size
    val screenshot: Int get() = R.string.j2me_screenshot
    // The music home's header.
    val nowPlaying: Int get() = R.string.now_playing
}
