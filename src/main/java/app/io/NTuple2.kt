/*
 * Holds two untyped values with data-class equality, hashing and copy.
 */
package app.io

data class NTuple2(val t1: Any?, val t2: Any?)
