package app.query

import schema.FieldKey

abstract class RomListsAggregatedCountTable {

    companion object {
        /**
         * Every use reads this same key, built when the companion initializes.
         */
        val romListsAggregatedCountName = FieldKey.Builder("rom_lists_aggregated_count").build()
    }
}
