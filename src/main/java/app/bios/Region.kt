package app.bios

import app.model.Game

/**
 * The sales region a PSX game's BIOS is picked by. Its [name] is what a game stores as
 * psxBiosRegion (RomDownloadHelper); BiosPreparer reads it back with [from].
 */
enum class Region {
    JAPAN,
    EUROPE,
    USA,
    ;

    companion object {
        /** The region stored under [name], any case; null for a blank or unknown one. */
        fun from(name: String?): Region? = entries.firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) }

        /**
         * The region of a catalogue entry's regions value (one name or a list of names). A game
         * listed for several regions, or for none this knows, has no single BIOS region: null.
         */
        fun parse(regions: Any?): Region? {
            val names = when (regions) {
                is Iterable<*> -> regions.mapNotNull { it?.toString() }
                is Array<*> -> regions.mapNotNull { it?.toString() }
                null -> emptyList()
                else -> regions.toString().split(',')
            }
            return names.mapNotNull { label ->
                when (label.trim().lowercase()) {
                    "japan", "jp", "jpn", "ntsc-j" -> JAPAN
                    "europe", "eu", "eur", "pal" -> EUROPE
                    "usa", "us", "america", "north america", "ntsc-u" -> USA
                    else -> null
                }
            }.distinct().singleOrNull()
        }
    }
}

/** The BIOS region recorded for this game from its catalogue entry (PSX games only). */
fun Game.region(): String? = psxBiosRegion
