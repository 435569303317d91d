package app.query

import P6.N_2

abstract class DirectusUsersTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val directusUsersTable: N_2 = N_2.a_2("directus_users").a()
  }
}
