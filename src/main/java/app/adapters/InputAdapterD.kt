package app.adapters

import P6.A_2
import P6.a_2
import T6.f_2
import T6.g_2
import app.types.GameMenuViewModel

/**
 * Every call throws: a rejects GameMenuViewModel in output position, and b never writes one.
 */
internal object InputAdapterD : a_2<GameMenuViewModel> {
    override fun a(reader: f_2, customScalarAdapters: A_2): GameMenuViewModel {
      throw IllegalStateException("Input type used in output position")
    }

    override fun b(
      writer: g_2,
      customScalarAdapters: A_2,
      `value`: GameMenuViewModel,
    ) {
      // This input type is never constructed, so no value reaches here.
      throw NullPointerException()
    }
}
