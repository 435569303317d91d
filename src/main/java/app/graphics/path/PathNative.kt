/*
 * Loads the native path library once, when the companion object initializes.
 */
package app.graphics.path

abstract class PathNative {
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
