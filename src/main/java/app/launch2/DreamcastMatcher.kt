package app.launch2

/** Matches a platform string to a Dreamcast-family system. */
fun isDreamcast(platform: String?): Boolean {
    // Case, spaces and punctuation are dropped, so " Sega-Dreamcast " becomes "segadreamcast".
    // Null becomes empty and never matches.
    val normalized =
        platform
            .orEmpty()
            .trim()
            .lowercase()
            .filter(Char::isLetterOrDigit)
    return normalized == "sdcast" || normalized == "dreamcast" || normalized == "segadreamcast"
}
