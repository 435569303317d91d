/*
 * Holds one shared ObjectType describing the GraphQL type update_service.
 */
package app.query

import com.apollographql.apollo.api.ObjectType
abstract class UpdateServiceField {
  companion object {
    public val updateServiceField: ObjectType = ObjectType.Builder("update_service").build()
  }
}
