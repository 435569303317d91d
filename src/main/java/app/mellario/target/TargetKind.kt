package app.mellario.target

/** How a [Target] is highlighted: a button, a stick pressed in, or a stick pushed in one direction. */
internal enum class TargetKind { BUTTON, STICK_CLICK, STICK_DIRECTION }
