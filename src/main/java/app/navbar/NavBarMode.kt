package app.navbar

/**
 * How the bottom bar looks on a route: hidden, the main tabs, or a contextual bar with back.
 */
enum class NavBarMode {
    HIDDEN,
    TABS,
    CONTEXTUAL,
}
