/*
 * An IllegalStateException subtype that carries only a message string.
 */
package xyz.calvevia.android

class Ps2NativeInitializationException(message: String) : IllegalStateException(message)
