/*
 * Holds the users_follow_aggregated_count object type, built once inside the companion object.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class UsersFollowAggregatedCountTable {
  companion object {
    public val usersFollowAggregatedCountTable: ObjectType = ObjectType.Builder("users_follow_aggregated_count").build()
  }
}
