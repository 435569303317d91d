package app.query

import P6.N_2

abstract class HomeV5Table {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val homeV5Table: N_2 = N_2.a_2("home_v5").a()
  }
}
