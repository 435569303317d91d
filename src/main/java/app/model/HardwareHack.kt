package app.model

/**
 * A hardware hack a game needs, by its catalogue name; stored in the games table as a JSON list.
 */
typealias HardwareHack = String
