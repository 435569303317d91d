/*
 * Holds one shared Apollo ObjectType for the GraphQL type "order_history".
 */
package app.query

import com.apollographql.apollo.api.ObjectType

public abstract class OrderHistoryKeys {
  public companion object {
    public val orderHistory: ObjectType = ObjectType.Builder("order_history").build()
  }
}
