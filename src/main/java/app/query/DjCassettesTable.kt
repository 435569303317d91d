package app.query

import P6.N_2

abstract class DjCassettesTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val djCassettesTable: N_2 = N_2.a_2("dj_cassettes").a()
  }
}
