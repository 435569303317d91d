package app.holder

/**
 * No type or null rule is placed on the held value.
 */
interface ValueHolder<T> {

    var value: T
}
