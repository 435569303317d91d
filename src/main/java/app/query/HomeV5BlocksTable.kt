package app.query

import P6.N_2

abstract class HomeV5BlocksTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val homeV5BlocksTable: N_2 = N_2.a_2("home_v5_blocks").a()
  }
}
