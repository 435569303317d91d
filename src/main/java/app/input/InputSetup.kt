package app.input

/** What the player plays a game on: the touch controls over the game or a connected gamepad. */
enum class InputSetup { TOUCH, GAMEPAD }
