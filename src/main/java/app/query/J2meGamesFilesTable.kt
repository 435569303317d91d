/*
 * Holds the j2me_games_files object type as one shared companion value.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class J2meGamesFilesTable {
  companion object {
    public val j2meGamesFilesTable: ObjectType = ObjectType.Builder("j2me_games_files").build()
  }
}
