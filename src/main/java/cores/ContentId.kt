package cores

/** The system a game's content belongs to; callers of this name use the one system catalog. */
typealias ContentId = app.systems.GameSystem
