/*
 * Holds one shared Apollo ObjectType for the GraphQL type "pico".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class PicoKeys {
  public companion object {
    public val pico: ObjectType = ObjectType.Builder("pico").build()
  }
}
