package common

import androidx.navigation.NavHostController
import app.troubleshooting.encodeRom
import com.mellemex.uturn.app.mobile.feature.roms.SerializableRom

/** Navigation the ROM list asks for: a route, and the detail route of a listed ROM. */
object AppNavigation {
    fun navigate(navController: NavHostController, route: String) {
        navController.navigate(route)
    }

    /** The ROM detail route, carrying the ROM's summary encoded as MainRoute.ROM_DETAIL expects. */
    fun romDetailsRoute(id: String, status: String, titleFa: String, titleEn: String, platformId: String, rating: Float): String =
        "platforms/roms/detail/" + encodeRom(SerializableRom(id, status, titleFa, titleEn, platformId, rating.toDouble()))
}
