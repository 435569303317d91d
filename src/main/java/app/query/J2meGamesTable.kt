/*
 * Keeps the j2me_games object type together with a definition for an argument named limit, both
 * built once in the companion.
 */
package app.query

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

abstract class J2meGamesTable {
  companion object {
    public val limitField: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("limit").build()

    public val j2meGamesTable: ObjectType = ObjectType.Builder("j2me_games").build()
  }
}
