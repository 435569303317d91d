package meta

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.systems.ManifestAsset
import com.mellemex.uturn.app.R
import cores.ContentId

/**
 * One entry of the systems grid: a (meta) system and how many games of the library belong to it.
 */
data class ArcadeNaming(
    val contentId: ContentId,
    val count: Int,
) {
    /** The name the grid shows: the system's catalogue code (NES, SNES, PSX ...). */
    fun displayName(context: Context): String = contentId.platformId

    /** What the system card shows of the system: its id, name, colour and image. */
    fun info(): Info = Info(contentId)

    class Info(private val system: ContentId) {
        fun id(): String = system.id

        @StringRes fun nameRes(): Int = ManifestAsset.forSystem(system).nameRes

        @ColorRes fun colorRes(): Int = R.color.system_card_background

        /** The platform's "ic_" icon (ic_nes, ic_psx ...) where one exists, else the generic platform icon. */
        @DrawableRes fun imageRes(): Int =
            runCatching { R.drawable::class.java.getField("ic_" + system.platformId.lowercase()).getInt(null) }
                .getOrDefault(R.drawable.ic_platform)
    }
}
