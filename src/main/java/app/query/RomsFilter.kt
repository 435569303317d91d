package app.query

/**
 * The roms_filter input type is declared once, as query.Roms_filter; this is the name the story
 * filter and its writer use for it.
 */
typealias RomsFilter = query.Roms_filter
