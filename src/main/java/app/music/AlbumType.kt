package app.music

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.mellemex.uturn.app.R

/**
 * The album types the catalog stores in album_type ([apiValue]), in the order the search filter
 * lists them, each with the label, colour and glyph its chip shows.
 */
enum class AlbumType(val apiValue: String, val label: String, val color: Color, @DrawableRes val icon: Int) {
    OST("ost", "OST", Color(0xFFE0115F), R.drawable.ic_disc),
    OTHERS("others", "Others", Color(0xFF8E6470), R.drawable.ic_disc),
    ;

    companion object {
        /** The type stored under [raw], or null when it is absent or unknown. */
        fun fromValue(raw: String?): AlbumType? = entries.firstOrNull { it.apiValue == raw }
    }
}

typealias MusicAlbumType = AlbumType
