package app.query

import schema.ArgType
import schema.FieldKey

abstract class RomListsTable {

    companion object {

        val romListsName = FieldKey.Builder("rom_lists").build()

        /**
         * Suffixes 34 to 37 are scoped to this companion. QueryFields uses the same numbers for
         * other strings, so qualify as RomListsTable.filterParam34.
         */
        val filterParam34 = ArgType.Builder("filter").build()
        val sortParam35 = ArgType.Builder("sort").build()
        val limitParam36 = ArgType.Builder("limit").build()
        val offsetParam37 = ArgType.Builder("offset").build()

    }
}
