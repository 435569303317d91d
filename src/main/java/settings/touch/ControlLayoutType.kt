package settings.touch

/** The kind of pad a controller variant has: digital buttons, analog sticks, or extra buttons. */
enum class ControlLayoutType {
    DIGITAL,
    ANALOG,
    EXTENDED,
}
