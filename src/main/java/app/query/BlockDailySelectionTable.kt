package app.query

import P6.N_2

abstract class BlockDailySelectionTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val blockDailySelectionTable: N_2 = N_2.a_2("block_daily_selection").a()
  }
}
