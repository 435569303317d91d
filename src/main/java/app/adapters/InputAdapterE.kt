package app.adapters

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2
import app.types.EventMaskPolicy

/**
 * Every call throws: a rejects EventMaskPolicy in output position, and b never writes one.
 */
internal object InputAdapterE : a_2<EventMaskPolicy> {
    override fun a(reader: f_2, customScalarAdapters: A_2): EventMaskPolicy {
      throw IllegalStateException("Input type used in output position")
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: A_2,
      `value`: EventMaskPolicy,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
