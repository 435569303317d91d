package app.util

/** Closes [resource]; MusicVisualizer releases its spectrum frame loop through this. */
fun closeResource(resource: AutoCloseable) {
    resource.close()
}
