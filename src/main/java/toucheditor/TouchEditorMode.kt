package toucheditor

/** Where the touch controls editor is opened: over a running game, or from the settings. */
enum class TouchEditorMode { IN_GAME, SETTINGS }
