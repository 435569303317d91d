package app.query

import P6.N_2

abstract class J2meVariantsTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val j2meVariantsTable: N_2 = N_2.a_2("j2me_variants").a()
  }
}
