package app.query

import P6.N_2

abstract class UserInstallationsTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val userInstallationsTable: N_2 = N_2.a_2("user_installations").a()
  }
}
