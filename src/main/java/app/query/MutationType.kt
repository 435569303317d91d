/*
 * Groups the Mutation root object type with argument definitions named data and id. Each property
 * builds its own definition object, so the second and third data definitions and the second id
 * definition are separate instances that share names with the first ones.
 */
package app.query

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

abstract class MutationType {
  companion object {
    public val mutationObjectType: ObjectType = ObjectType.Builder("Mutation").build()

    public val dataField: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("data").build()

    public val idField: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    public val secondDataField: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("data").build()

    public val secondIdField: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id").build()

    public val thirdDataField: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("data").build()
  }
}
