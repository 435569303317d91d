package app.uturn.control

/**
 * [value] as the composable function type [T], without the arity check of an `as` cast to a
 * function type, which a ComposableLambda (a Java singleton's cached lambda) fails.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableAs(value: Any?): T = value as T
