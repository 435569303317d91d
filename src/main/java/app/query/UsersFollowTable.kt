/*
 * Holds the users_follow object type, built once in the companion.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class UsersFollowTable {
  companion object {
    public val usersFollowTable: ObjectType = ObjectType.Builder("users_follow").build()
  }
}
