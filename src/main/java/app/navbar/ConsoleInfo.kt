package app.navbar

/** One console of the nav bar's console switcher: its short name (also its icon key), full name and id. */
data class ConsoleInfo(
    val shortName: String,
    val fullName: String,
    val id: String,
)
