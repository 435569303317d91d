package app.adapters

import query.ReadOnlyPage
import P6.a_2
import P6.A_2
import T6.f_2
import T6.g_2

/**
 * Both directions always fail. readValue raises before the null return, and b ignores the value it
 * receives.
 */
object ReadOnlyPageAdapter : a_2<ReadOnlyPage?> {
    override fun a(reader: f_2, customScalarAdapters: A_2): ReadOnlyPage? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyPage?) {
        // The value is dropped here, so writeValue only ever sees null.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: f_2, customScalarAdapters: A_2): ReadOnlyPage {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyPage?) {
        throw NullPointerException()
    }
}
