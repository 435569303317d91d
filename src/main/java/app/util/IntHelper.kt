/*
 * Wraps an Int in an inline value class and gives its companion thirteen named defaults, each read
 * from GameDisc.
 */
package app.util

/**
 * Int-backed value type whose predefined values come from [GameDisc].
 */
@JvmInline
value class IntHelper(val value: Int) {
    /**
     * Each default is a getter with no backing field, so every access reads GameDisc again instead
     * of a copy stored when the companion loads.
     */
    companion object Defaults {
        val value1 get() = GameDisc.value1
        val value2 get() = GameDisc.value2
        val value3 get() = GameDisc.value3
        val value4 get() = GameDisc.value4
        val value5 get() = GameDisc.value5
        val value6 get() = GameDisc.value6
        val value7 get() = GameDisc.value7
        val value8 get() = GameDisc.value8
        val value9 get() = GameDisc.value9
        val value10 get() = GameDisc.value10
        val value11 get() = GameDisc.value11
        val value12 get() = GameDisc.value12
        val value13 get() = GameDisc.value13
    }
}
