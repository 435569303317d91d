/*
 * Pairs the Apollo ObjectType for rom_lists with its own filter, sort, limit and offset argument
 * definitions.
 */
package app.query

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.ObjectType

abstract class RomListsTable {

    companion object {

        val romListsName = ObjectType.Builder("rom_lists").build()

        /**
         * Suffixes 34 to 37 also occur in QueryFields, but the companions are separate scopes, so
         * callers qualify them by class.
         */
        val filterParam34 = CompiledArgumentDefinition.Builder("filter").build()
        val sortParam35 = CompiledArgumentDefinition.Builder("sort").build()
        val limitParam36 = CompiledArgumentDefinition.Builder("limit").build()
        val offsetParam37 = CompiledArgumentDefinition.Builder("offset").build()

    }
}
