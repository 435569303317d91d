package app.query

import schema.FieldKey

abstract class RomListLikesAggregatedCountTable {

    companion object {

        /**
         * Built once on companion initialization; every reference gets this instance.
         */
        val romListLikesAggregatedCountName = FieldKey.Builder("rom_list_likes_aggregated_count").build()

    }
}
