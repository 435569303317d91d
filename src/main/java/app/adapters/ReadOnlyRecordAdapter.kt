package app.adapters

import query.DiscItem
import P6.a_2
import P6.A_2
import T6.f_2
import T6.g_2

/**
 * Both directions always fail. readValue raises before the null return, and b ignores its value.
 */
object ReadOnlyRecordAdapter : a_2<DiscItem?> {
    override fun a(reader: f_2, customScalarAdapters: A_2): DiscItem? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: DiscItem?) {
        // The value is discarded, and null is always passed on.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: f_2, customScalarAdapters: A_2): DiscItem {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: DiscItem?) {
        throw NullPointerException()
    }
}
