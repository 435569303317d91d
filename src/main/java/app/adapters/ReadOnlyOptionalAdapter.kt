package app.adapters

import query.ReadOnlyOptional
import P6.a_2
import P6.A_2
import T6.f_2
import T6.g_2

/**
 * Neither direction can succeed. Reading raises inside readValue, and writing drops the given
 * value.
 */
object ReadOnlyOptionalAdapter : a_2<ReadOnlyOptional?> {
    override fun a(reader: f_2, customScalarAdapters: A_2): ReadOnlyOptional? {
        // readValue raises, so the null return below is never reached.
        readValue(reader, customScalarAdapters)
        return null
    }

    override fun b(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyOptional?) {
        writeValue(writer, customScalarAdapters, null)
    }

    fun readValue(reader: f_2, customScalarAdapters: A_2): ReadOnlyOptional {
        error("Input type used in output position")
    }

    // Only ever reached with a null value, so it always fails
    fun writeValue(writer: g_2, customScalarAdapters: A_2, value: ReadOnlyOptional?) {
        throw NullPointerException()
    }
}
