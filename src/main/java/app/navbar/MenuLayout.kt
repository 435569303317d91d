package app.navbar

/** How a [NavBarMenu] lays out its items: one scrolling column, or a fixed grid of two columns. */
enum class MenuLayout { ScrollableList, FixedTwoColumn }
