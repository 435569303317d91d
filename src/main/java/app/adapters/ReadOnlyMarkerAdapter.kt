package app.adapters

import query.ReadOnlyMarker
import P6.a_2
import P6.A_2
import T6.f_2
import T6.g_2

/**
 * Both directions always fail. readValue raises before the null return, and b discards its value.
 */
object ReadOnlyMarkerAdapter : a_2<ReadOnlyMarker?> {
    override fun a(reader: f_2, customScalarAdapters: A_2): ReadOnlyMarker? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyMarker?) {
        // The incoming value is ignored, and null is always passed on.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: f_2, customScalarAdapters: A_2): ReadOnlyMarker {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyMarker?) {
        throw NullPointerException()
    }
}
