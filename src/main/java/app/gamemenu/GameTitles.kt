package app.gamemenu

import app.model.Game

/** The game's title in the app's language (its Persian title). */
internal val Game.localizedTitle: String get() = titleFa

/** The line under a game's title in the menus: its platform, else its system. */
internal val Game.localizedSubtitle: String get() = platform
internal val Game.subtitle: String get() = systemId
