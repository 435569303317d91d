/*
 * Exposes one shared Apollo ObjectType built for the count_functions type name.
 */
package app.query

import com.apollographql.apollo.api.ObjectType

abstract class CountFunctionsKey {
    companion object {
        val countFunctions: ObjectType = ObjectType.Builder("count_functions").build()
    }
}
