package selletra

/** Which kind of skin control a pad control draws for. */
enum class SkinControlStyle { Button, Dpad, Analog }
