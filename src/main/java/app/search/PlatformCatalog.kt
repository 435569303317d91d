/*
 * Lists the searchable platforms with their English and Persian names and icons, and resolves a
 * platform from a string, first by case-insensitive ID and then through GameSystem.
 * PlatformCatalog exposes the same list and lookup as an object, so top-level and object callers
 * get identical results.
 */
package app.search

import app.query2.DrawableResources
import app.systems.GameSystem

/**
 * Callers iterate platforms in this order. These IDs are the values UnifiedSearchFilters puts into
 * platform_id, and toQueryString widens MAME2003PLUS with FBNEO.
 */
val PLATFORMS = listOf(
    SearchPlatform(id = "PSX", nameEn = "Sony Playstation", nameFa = "پلی‌استیشن ۱", iconRes = DrawableResources.psxIcon),
    SearchPlatform(id = "PS2", nameEn = "Sony Playstation 2", nameFa = "پلی‌استیشن ۲", iconRes = DrawableResources.ps2Icon),
    SearchPlatform(id = "PSP", nameEn = "Sony PSP", nameFa = "پلی‌استیشن پرتابل", iconRes = DrawableResources.pspIcon),
    SearchPlatform(id = "SDCAST", nameEn = "Sega Dreamcast", nameFa = "سگا دریم‌کست", iconRes = DrawableResources.dreamcastIcon),
    SearchPlatform(id = "NDS", nameEn = "Nintendo DS", nameFa = "نینتندو دی‌اس", iconRes = DrawableResources.ndsIcon),
    SearchPlatform(id = "N64", nameEn = "Nintendo 64", nameFa = "نینتندو ۶۴", iconRes = DrawableResources.n64Icon),
    SearchPlatform(id = "SNES", nameEn = "Super Nintendo", nameFa = "سوپر نینتندو", iconRes = DrawableResources.snesIcon),
    SearchPlatform(id = "NES", nameEn = "Nintendo NES", nameFa = "میکرو", iconRes = DrawableResources.nesIcon),
    SearchPlatform(id = "GBA", nameEn = "GameBoy Advance", nameFa = "گیم‌بوی پیشرفته", iconRes = DrawableResources.gbaIcon),
    SearchPlatform(id = "GBC", nameEn = "GameBoy Color", nameFa = "گیم‌بوی رنگی", iconRes = DrawableResources.gbcIcon),
    SearchPlatform(id = "GB", nameEn = "GameBoy", nameFa = "نینتندو گیم بوی", iconRes = DrawableResources.gbIcon),
    SearchPlatform(id = "MD", nameEn = "Sega Genesis", nameFa = "سگا جنسیس", iconRes = DrawableResources.genesisIcon),
    SearchPlatform(id = "SCD", nameEn = "Sega CD", nameFa = "سگا سی دی", iconRes = DrawableResources.segaCdIcon),
    SearchPlatform(id = "SSAT", nameEn = "Sega Saturn", nameFa = "سگا ساترن", iconRes = DrawableResources.saturnIcon),
    SearchPlatform(id = "SMS", nameEn = "Sega Master System", nameFa = "سگا مستر", iconRes = DrawableResources.masterSystemIcon),
    SearchPlatform(id = "GG", nameEn = "Sega Game Gear", nameFa = "سگا گیم گیر", iconRes = DrawableResources.gameGearIcon),
    SearchPlatform(id = "MAME2003PLUS", nameEn = "Arcade", nameFa = "آرکید", iconRes = DrawableResources.arcadeIcon),
    SearchPlatform(id = "ATARI2600", nameEn = "Atari 2600", nameFa = "آتاری ۲۶۰۰", iconRes = DrawableResources.atari2600Icon),
    SearchPlatform(id = "ATARI7800", nameEn = "Atari 7800", nameFa = "آتاری ۷۸۰۰", iconRes = DrawableResources.atari7800Icon),
    SearchPlatform(id = "LYNX", nameEn = "Atari Lynx", nameFa = "آتاری لینکس", iconRes = DrawableResources.lynxIcon),
    SearchPlatform(id = "WS", nameEn = "WonderSwan", nameFa = "واندرسوان", iconRes = DrawableResources.wonderSwanIcon),
    SearchPlatform(id = "WSC", nameEn = "WonderSwan Color", nameFa = "واندرسوان رنگی", iconRes = DrawableResources.wonderSwanColorIcon),
)

/**
 * Returns null when neither step matches. For example, "psx" returns the PSX entry, while any name
 * that GameSystem.fromName maps to a system other than SATURN still yields null.
 */
fun findPlatform(name: String): SearchPlatform? {
    // Direct match by ID
    val direct = PLATFORMS.find { it.id.equals(name, ignoreCase = true) }
    if (direct != null) return direct

    // GameSystem name fallback, only Saturn is mapped
    val system = GameSystem.fromName(name)
    // The SSAT entry is fetched by exact ID, so renaming that ID in PLATFORMS makes this path
    // return null.
    if (system == GameSystem.SATURN) return PLATFORMS.find { it.id == "SSAT" }

    return null
}

/** The search platforms and their lookup, under the name the filter sheet, home and skins read them by. */
object PlatformCatalog {
    /**
     * A getter that returns the PLATFORMS list itself, not a copy of it.
     */
    val platforms: List<SearchPlatform> get() = PLATFORMS

    /**
     * The call is fully qualified because an unqualified call here would resolve to this member
     * and recurse without end.
     */
    fun findPlatform(name: String): SearchPlatform? = app.search.findPlatform(name)
}
