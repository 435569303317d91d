package app.query

import P6.N_2

abstract class UsersFollowAggregatedCountTable {
  companion object {
    /**
     * The quoted name must match the schema's table name exactly.
     */
    public val usersFollowAggregatedCountTable: N_2 = N_2.a_2("users_follow_aggregated_count").a()
  }
}
