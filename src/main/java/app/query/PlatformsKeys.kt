/*
 * Holds one shared Apollo ObjectType for the GraphQL type "platforms".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class PlatformsKeys {
  public companion object {
    public val platforms: ObjectType = ObjectType.Builder("platforms").build()
  }
}
