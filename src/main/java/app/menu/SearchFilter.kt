package app.menu

/** The J2ME overlay's screens: the running game, its menu, the two editors and the error dialog. */
enum class SearchFilter { PLAY, MENU, TOUCH_EDITOR, SCREEN_EDITOR, ERROR }
