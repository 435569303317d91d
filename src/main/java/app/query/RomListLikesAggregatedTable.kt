package app.query

import schema.FieldKey

abstract class RomListLikesAggregatedTable {

    companion object {

        /**
         * Every use reads this same key, built when the companion initializes.
         */
        val romListLikesAggregatedName = FieldKey.Builder("rom_list_likes_aggregated").build()

    }
}
