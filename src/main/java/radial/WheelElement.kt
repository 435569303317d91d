package radial

/** An element of a [Wheel]: a [Sector] or a nested [Wheel]. */
abstract class WheelElement
