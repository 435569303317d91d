package app.games

import app.systems.GameSystem
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** The consoles the platforms screen lists under the catalogue's platforms: PICO-8 carts and Java (J2ME) games. */
object CustomConsoleList {
    val items: List<CustomConsole> = listOf(
        CustomConsole(
            id = GameSystem.PICO.id, nameFa = "PICO-8", nameEn = "PICO-8", bannerRes = R.drawable.icon_pico,
            pixelArt = true, route = MainRoute.PICO.tag,
        ),
        CustomConsole(
            id = GameSystem.J2ME.id, nameFa = "J2ME", nameEn = "J2ME", bannerRes = R.drawable.icon_j2me,
            route = MainRoute.J2ME.tag,
        ),
    )
}
