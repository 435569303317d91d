package buttons

/** The Android key code a touch button sends. */
@JvmInline
value class ButtonKey(val key: Int) : SimulatedControl {
    companion object {
        fun of(keyCode: Int): ButtonKey = ButtonKey(keyCode)

        /** The raw key code a key is made from (Java callers box it with [box]). */
        @JvmStatic
        fun create(keyCode: Int): Int = keyCode

        /** The boxed key, for Java callers that put it into a collection. */
        @JvmStatic
        fun box(keyCode: Int): Any = ButtonKey(keyCode)
    }
}
