package app.adapters

import query.ReadOnlyToken
import P6.a_2
import P6.A_2
import T6.f_2
import T6.g_2

/**
 * Reading and writing both always fail. readValue raises before the null return, and b drops the
 * value it is given.
 */
object ReadOnlyTokenAdapter : a_2<ReadOnlyToken?> {
    override fun a(reader: f_2, customScalarAdapters: A_2): ReadOnlyToken? {
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyToken?) {
        // The incoming value is ignored here.
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: f_2, customScalarAdapters: A_2): ReadOnlyToken {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyToken?) {
        throw NullPointerException()
    }
}
