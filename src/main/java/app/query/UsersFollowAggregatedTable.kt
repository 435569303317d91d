/*
 * Holds the users_follow_aggregated object type as one shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class UsersFollowAggregatedTable {
  companion object {
    public val usersFollowAggregatedTable: ObjectType = ObjectType.Builder("users_follow_aggregated").build()
  }
}
