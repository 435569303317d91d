/*
 * Exposes one shared Apollo ObjectType, built once, for the GraphQL type "block_roms_by_console".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class BlockRomsByConsoleKeys {
  public companion object {
    public val blockRomsByConsole: ObjectType = ObjectType.Builder("block_roms_by_console").build()
  }
}
