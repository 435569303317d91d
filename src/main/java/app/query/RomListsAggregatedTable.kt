package app.query

import schema.FieldKey

abstract class RomListsAggregatedTable {

    companion object {

        /**
         * One val, so all callers share the key built here.
         */
        val romListsAggregatedName = FieldKey.Builder("rom_lists_aggregated").build()

    }
}
