package app.gestures

/** The game screen's touch gestures (Settings offers none). */
class GestureSettings
