/*
 * Maps each touch controller id to the platform label and optional icon shown for a skin. It also
 * resolves a skin's icon by trying the catalog entry for its platform name first and falling back
 * to that per-controller mapping. Both paths yield an Int? drawable id, where null means no icon
 * is available.
 */
package app.selletra

import app.query2.DrawableResources
import app.ids.DrawableIds
import app.search.PlatformCatalog
import com.mellemex.touchinput.radial.settings.TouchControllerID

/**
 * The when has no else branch, so every TouchControllerID value must be listed for it to compile.
 * Layout variants of one console, such as the three PS2 ids or both Genesis ids, share one label
 * and icon.
 */
internal fun TouchControllerID.toPlatformUi(): SelleTraPlatformUi = when (this) {
    TouchControllerID.DESMUME,
    TouchControllerID.MELONDS,
    TouchControllerID.EMBEDDED_NDS -> SelleTraPlatformUi("نینتندو دی‌اس", DrawableResources.iconNds)
    // NINTENDO_3DS, DOS, PCE and NGP carry a null icon, so platformIconRes can still return null
    // for them.
    TouchControllerID.NINTENDO_3DS -> SelleTraPlatformUi("نینتندو تری‌دی‌اس", null)
    TouchControllerID.GBA -> SelleTraPlatformUi("گیم‌بوی پیشرفته", DrawableResources.iconGba)
    TouchControllerID.GBC -> SelleTraPlatformUi("گیم‌بوی رنگی", DrawableResources.iconGbc)
    TouchControllerID.GB -> SelleTraPlatformUi("نینتندو گیم بوی", DrawableResources.iconGb)
    TouchControllerID.GG -> SelleTraPlatformUi("سگا گیم گیر", DrawableResources.iconGg)
    TouchControllerID.PICO -> SelleTraPlatformUi("پیکو", DrawableResources.iconPico)
    TouchControllerID.PSP -> SelleTraPlatformUi("پلی‌استیشن پرتابل", DrawableResources.iconPsp)
    TouchControllerID.PSX,
    TouchControllerID.PSX_DUALSHOCK -> SelleTraPlatformUi("پلی‌استیشن ۱", DrawableResources.iconPsx)
    TouchControllerID.NES -> SelleTraPlatformUi("میکرو", DrawableResources.iconNes)
    TouchControllerID.SNES -> SelleTraPlatformUi("سوپر نینتندو", DrawableResources.iconSnes)
    TouchControllerID.N64 -> SelleTraPlatformUi("نینتندو ۶۴", DrawableResources.iconN64)
    TouchControllerID.WS_LANDSCAPE,
    TouchControllerID.WS_PORTRAIT -> SelleTraPlatformUi("واندرسوان", DrawableResources.iconWonderSwan)
    TouchControllerID.SMS -> SelleTraPlatformUi("سگا مستر", DrawableResources.iconSms)
    TouchControllerID.GENESIS_3,
    TouchControllerID.GENESIS_6 -> SelleTraPlatformUi("سگا جنسیس", DrawableResources.iconGenesis)
    TouchControllerID.DREAMCAST -> SelleTraPlatformUi("دریم‌کست", DrawableResources.iconDreamcast)
    TouchControllerID.SATURN -> SelleTraPlatformUi("سگا ساترن", DrawableResources.iconSaturn)
    TouchControllerID.PS2_DIGITAL,
    TouchControllerID.PS2_SINGLE_ANALOG,
    TouchControllerID.PS2_DUAL_ANALOG -> SelleTraPlatformUi("پلی‌استیشن ۲", DrawableResources.iconPs2)
    TouchControllerID.ARCADE_4,
    TouchControllerID.ARCADE_6 -> SelleTraPlatformUi("آرکید", DrawableResources.iconArcade)
    TouchControllerID.ATARI2600 -> SelleTraPlatformUi("آتاری ۲۶۰۰", DrawableResources.iconAtari2600)
    TouchControllerID.ATARI7800 -> SelleTraPlatformUi("آتاری ۷۸۰۰", DrawableResources.iconAtari7800)
    TouchControllerID.LYNX -> SelleTraPlatformUi("آتاری لینکس", DrawableResources.iconLynx)
    TouchControllerID.DOS -> SelleTraPlatformUi("داس", null)
    // J2ME takes its icon from DrawableIds, unlike the other entries, which use DrawableResources.
    TouchControllerID.J2ME -> SelleTraPlatformUi("بازی‌های جاوا", DrawableIds.iconJ2me)
    TouchControllerID.PCE -> SelleTraPlatformUi("پی‌سی انجین", null)
    TouchControllerID.NGP -> SelleTraPlatformUi("نئوجئو پاکت", null)
}

/**
 * A null name skips the catalog. A name the catalog does not find, or whose entry has a null icon,
 * falls through to the controller mapping. Example: (null, PSX_DUALSHOCK) yields iconPsx, while
 * (null, DOS) yields null.
 */
fun platformIconRes(platformName: String?, controllerId: TouchControllerID): Int? {
    return platformName?.let(PlatformCatalog::findPlatform)?.iconRes
        ?: controllerId.toPlatformUi().iconRes
}
