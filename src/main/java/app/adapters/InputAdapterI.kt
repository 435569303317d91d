package app.adapters

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2
import app.types.InputI

/**
 * Every call throws: a rejects InputI in output position, and b never writes one.
 */
internal object InputAdapterI : a_2<InputI> {
    override fun a(reader: f_2, customScalarAdapters: A_2): InputI {
      throw IllegalStateException("Input type used in output position")
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: A_2,
      `value`: InputI,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
