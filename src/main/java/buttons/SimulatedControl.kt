package buttons

/**
 * A touch control whose value can be taken from a simulated input state: a key ([ButtonKey]),
 * a stick ([SimulatedButtonControl]) or a cross/axis pair ([ButtonIndex]).
 */
sealed interface SimulatedControl

/** The stick with this index (1 left, 2 right). */
data class SimulatedButtonControl(val index: Int) : SimulatedControl

/** The cross or axis pair with this index (0 is the d-pad). */
data class ButtonIndex(val index: Int) : SimulatedControl {
    companion object {
        fun of(index: Int): ButtonIndex = ButtonIndex(index)
    }
}
